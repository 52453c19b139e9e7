/*
 * For each item in a CardStack that has a func set, removes the item from the stack's dispatcher
 * and hands it to execute on that dispatcher.
 */
package app.ui;

public final class ItemUpdateRunnable implements Runnable {
	
	final CardStack list;
	
	
	public ItemUpdateRunnable(CardStack list) {
		this.list=list;
	}
	
	@Override
	public final void run() {
			for (int i = 0; i < list.size(); i++)
			{
				// Items without a func are left untouched.
				if (list.get(i).func != null)
				{
					list.dispatcher.remove(list.get(i));
					list.dispatcher.execute(list.get(i));
				}
			}
	}

}
