/* Stand-in game server: the soccer pages' leagues, their matches and a match's detail, kept in memory. */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Soccer {
	static final int LEAGUES = 91, MATCHES = 92, DETAIL = 93;

	static final class Match {
		final int id;
		final String team1, team2, time;
		String score;

		Match(int id, String team1, String team2, String time, String score) {
			this.id = id;
			this.team1 = team1;
			this.team2 = team2;
			this.time = time;
			this.score = score;
		}

		Client.Body write(Client.Body body) throws IOException {
			return body.i(id).s(team1).s(team2).s(time).s(score);
		}
	}

	/** League id to its name, and to its matches. */
	final Map<Integer, String> leagues = new LinkedHashMap<>();
	final Map<Integer, List<Match>> matches = new LinkedHashMap<>();

	Soccer(GameServer server) {
		league(1, "Ngoại hạng Anh", "Arsenal", "Chelsea", "Liverpool", "Manchester United");
		league(2, "La Liga", "Real Madrid", "Barcelona");
		league(3, "V-League", "Hà Nội", "Hoàng Anh Gia Lai", "Sông Lam Nghệ An", "Hải Phòng");
		server.handlers.put(LEAGUES, (client, in) -> {
			Client.Body body = Client.body();
			for (var league : leagues.entrySet()) {
				body.i(league.getKey()).s(league.getValue());
			}
			client.send(LEAGUES, body);
		});
		server.handlers.put(MATCHES, (client, in) -> {
			Client.Body body = Client.body();
			for (Match match : matches.getOrDefault(in.readInt(), List.of())) {
				match.write(body);
			}
			client.send(MATCHES, body);
		});
		server.handlers.put(DETAIL, (client, in) -> {
			int id = in.readInt();
			for (List<Match> list : matches.values()) {
				for (Match match : list) {
					if (match.id == id) {
						client.send(DETAIL, match.write(Client.body()));
						return;
					}
				}
			}
			client.send(Login.ERROR, Client.body().s("Không tìm thấy trận đấu " + id));
		});
	}

	/** A league whose teams meet two by two; the first match is played, the others are to come. */
	private void league(int id, String name, String... teams) {
		leagues.put(id, name);
		List<Match> list = new ArrayList<>();
		for (int i = 0; i < teams.length; i += 2) {
			list.add(new Match(id * 100 + i / 2, teams[i], teams[i + 1], (18 + i) + ":30 20/12",
					i == 0 ? id + " - " + (id - 1) : "Chưa diễn ra"));
		}
		matches.put(id, list);
	}
}
