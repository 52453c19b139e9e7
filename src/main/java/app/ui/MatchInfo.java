package app.ui;

/** A match: its teams, its kick-off and its score so far. */
public final class MatchInfo {
	public int id;
	public String team1Name;
	public String team2Name;
	public String time;
	public String score;

	static MatchInfo read(PacketReader reader) {
		MatchInfo match = new MatchInfo();
		match.id = reader.readInt();
		match.team1Name = PacketStringUtil.readString(reader);
		match.team2Name = PacketStringUtil.readString(reader);
		match.time = PacketStringUtil.readString(reader);
		match.score = PacketStringUtil.readString(reader);
		return match;
	}
}
