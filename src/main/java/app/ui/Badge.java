/*
 * Plain data for one badge; level starts at zero.
 */
package app.ui;

public final class Badge {
	public byte type;
	public boolean achieved;
	public String name;
	public String description;
	public Integer level = 0;

	public String getName() {
		return name;
	}
}
