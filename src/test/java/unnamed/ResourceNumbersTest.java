/*
 * Checks that the hand-kept *Ids classes agree with the generated R classes: for each static field
 * whose name also exists in the matching R class, the int or int[] values must be equal. Names
 * absent from R are skipped, so the final count above 100 guards against the check passing while
 * matching almost nothing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qihoo360.launcher.plugin.share.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Each resource that R holds has the number the code's *Ids classes give it. */
public class ResourceNumbersTest {

    private static int check(Class<?> ids, Class<?> r) throws Exception {
        int matched = 0;
        // getFields returns only public fields, inherited ones included; instance fields are
        // skipped because get(null) needs a static field.
        for (Field f : ids.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            Field inR;
            try {
                inR = r.getField(f.getName());
            } catch (NoSuchFieldException e) {
                // A name that R does not define is neither counted nor failed.
                continue;
            }
            // Styleable entries are int arrays of attribute ids, compared element by element.
            if (f.getType() == int[].class) {
                assertArrayEquals(ids.getSimpleName() + "." + f.getName(), (int[]) f.get(null), (int[]) inR.get(null));
            } else {
                assertEquals(ids.getSimpleName() + "." + f.getName(), f.getInt(null), inR.getInt(null));
            }
            matched++;
        }
        return matched;
    }

    @Test
    public void everyResourceKeepsItsNumber() throws Exception {
        int matched = 0;
        for (Class<?> ids : new Class<?>[] {ResourceIds.class, ViewIds.class, ViewIds2.class}) {
            matched += check(ids, R.id.class);
        }
        for (Class<?> ids : new Class<?>[] {LayoutIds.class, LayoutIds2.class, LayoutIds3.class}) {
            matched += check(ids, R.layout.class);
        }
        matched += check(StringIds.class, R.string.class) + check(StringIds2.class, R.string.class);
        matched += check(DimenIds.class, R.dimen.class) + check(StyleableIds.class, R.styleable.class);
        // If renamed R fields made most lookups miss, matched would fall and this assertion would
        // fail.
        assertTrue(matched > 100);
    }
}
