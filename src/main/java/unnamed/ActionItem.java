/*
 * Share target entry that runs its wrapped custom action when clicked.
 */
package unnamed;

class ActionItem extends ClickableItem {
	final CustomAction action;
	ActionItem(CustomAction action) {
		this.action = action;
	}
	
	@Override
	public void performAction() {
		this.action.perform();
	}
}
