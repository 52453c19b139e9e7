/*
 * Table types keyed by a numeric code; of maps 6 and 4 to their types and any other code, 5
 * included, to TABLE2.
 */
package app.ui;

public final class TableList {
	public enum TableType {
		TABLE2(2), TABLE4(4), TABLE6(6);

		public final int code;

		TableType(int code) {
			this.code = code;
		}

		public static TableType of(int code) {
			return code == 6 ? TABLE6 : code == 4 ? TABLE4 : TABLE2;
		}
	}
}
