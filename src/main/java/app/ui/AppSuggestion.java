/*
 * Plain holder of one suggested app's display fields and install state.
 */
package app.ui;

public class AppSuggestion {
	public String iconUrl;
	public String title;
	public String description;
	public int bonus;
	public Boolean hasBonus;
	public String installLink;
	public boolean installed;
}
