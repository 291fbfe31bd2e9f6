/*
 * Base for share targets that run their own code when clicked.
 */
package unnamed;

abstract class ClickableItem extends TargetItem {
	//分享目标被点击时执行的方法
	public abstract void performAction();
}
