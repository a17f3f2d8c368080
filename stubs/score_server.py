"""Stand-in for the Cricky score API (http://scores.example/cricketscore_api/<name>).

Answers the app's form POSTs from stubs/score_data.json, so the app can run on this machine:
point the JVM's HTTP proxy at it (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>).

    python3 stubs/score_server.py <port>
"""

import html
import json
import re
import sys
import threading
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit
from zoneinfo import ZoneInfo

DATA = json.loads(Path(__file__).with_name("score_data.json").read_text(encoding="utf-8"))
# The flag images that `flag_url` names are the app's own: res/drawable/flag_<code>.png.
DRAWABLES = Path(__file__).resolve().parent.parent / "src" / "main" / "res" / "drawable"

# What the app tells us through `user` and `vote`, kept in memory only.
LOCK = threading.Lock()
USERS = {}
VOTES = {}


# ---- small helpers -------------------------------------------------------------------------

def zone(name):
    """The request's time zone: an IANA id, a Java-style "GMT+05:30", else UTC."""
    name = name or "UTC"
    m = re.fullmatch(r"GMT([+-])(\d{1,2}):?(\d{2})?", name)
    try:
        if m:
            offset = timedelta(hours=int(m.group(2)), minutes=int(m.group(3) or 0))
            return timezone(offset if m.group(1) == "+" else -offset)
        return ZoneInfo(name)
    except (KeyError, ValueError, OSError):
        return timezone.utc


def start_time(match, tz):
    return datetime.fromisoformat(match["start"].replace("Z", "+00:00")).astimezone(tz)


def your_time(match, tz):
    t = start_time(match, tz)
    return f"{t.day} {t:%b %Y, %H:%M}"


def team_name(code):
    return DATA["teams"].get(code, code)


def flag(code):
    return DATA["flag_url"].format(code=code)


def to_balls(overs):
    """Overs as written ("42.3") to balls (255)."""
    whole, _, part = str(overs).partition(".")
    return int(whole) * 6 + int(part or 0)


def overs_text(balls):
    return str(balls // 6) if balls % 6 == 0 else f"{balls // 6}.{balls % 6}"


def strike_rate(runs, balls):
    return f"{100 * runs / balls:.2f}" if balls else "0.00"


def is_out(batsman):
    return batsman["status"].strip().lower() != "not out"


def find_match(link):
    return next((m for m in DATA["matches"] if m["link"] == link), None)


# ---- innings figures -----------------------------------------------------------------------

def innings_figures(inn):
    """Runs, wickets and legal balls of an innings, from its batting, extras and bowling."""
    runs = sum(b["runs"] for b in inn["batting"]) + sum(inn["extras"].values())
    wickets = sum(1 for b in inn["batting"] if is_out(b))
    balls = sum(to_balls(b["overs"]) for b in inn["bowling"])
    return runs, wickets, balls


def score_text(inn):
    """"245/6", or just "245" when all out."""
    runs, wickets, _ = innings_figures(inn)
    return str(runs) if wickets >= 10 else f"{runs}/{wickets}"


def score_with_overs(inn):
    """"245/6 (42.3)" as the live board splits it: runs before "(", overs up to the last ")"."""
    return f"{score_text(inn)} ({overs_text(innings_figures(inn)[2])})"


def innings_of(match, code):
    return next((i for i in match["innings"] if i["team"] == code), None)


def extras_text(inn):
    e = inn["extras"]
    parts = ", ".join(f"{k} {e.get(k, 0)}" for k in ("b", "lb", "w", "nb"))
    return f"{sum(e.values())} ({parts})"


def yet_to_bat(match, inn):
    batted = {b["name"] for b in inn["batting"]}
    squad = match.get("squads", {}).get(inn["team"], [])
    return ", ".join(p for p in squad if p not in batted)


def last_wicket(inn):
    """The dismissed batsman with the latest fall of wicket, e.g. "... 37 (34) - 214/5 (38.5 ov)"."""
    fallen = sorted((b for b in inn["batting"] if "fow" in b), key=lambda b: to_balls(b["fow"]["over"]))
    if not fallen:
        return None, ""
    b = fallen[-1]
    fow = b["fow"]
    text = f"{b['name']} {b['status']} {b['runs']} ({b['balls']}) - {fow['runs']}/{len(fallen)} ({fow['over']} ov)"
    return b, text


def partnership(inn):
    runs, _, balls = innings_figures(inn)
    last, _ = last_wicket(inn)
    if last:
        runs -= last["fow"]["runs"]
        balls -= to_balls(last["fow"]["over"])
    return f"Partnership: {runs} runs off {balls} balls"


def summary(match, tz):
    """The match's one-line state: the toss and run rate, the chase, the result or the start."""
    innings = match["innings"]
    if match["state"] == "upcoming" or not innings:
        return f"Match starts {your_time(match, tz)}"
    toss = match.get("toss")
    first_runs = innings_figures(innings[0])[0]
    if len(innings) == 1:
        runs, _, balls = innings_figures(innings[0])
        rate = f"run rate {6 * runs / balls:.2f}" if balls else "yet to face a ball"
        lead = f"{team_name(toss['team'])} won the toss and chose to {toss['chose']}" if toss else \
            f"{team_name(innings[0]['team'])} batting"
        if match["state"] == "live":
            return f"{lead}, {rate}"
        return "No result"
    chasing = innings[1]
    runs, wickets, balls = innings_figures(chasing)
    target = first_runs + 1
    left = match["overs"] * 6 - balls
    if match["state"] == "live":
        need = target - runs
        return f"{team_name(chasing['team'])} need {need} run{'s' * (need != 1)} in {left} balls"
    if runs >= target:
        won_by = 10 - wickets
        return f"{team_name(chasing['team'])} won by {won_by} wicket{'s' * (won_by != 1)} ({left} balls left)"
    if runs < first_runs:
        margin = first_runs - runs
        return f"{team_name(innings[0]['team'])} won by {margin} run{'s' * (margin != 1)}"
    return "Match tied"


def match_details_text(match):
    a, b = match["teams"]
    return f"{a} v {b}, {match['title']}, {match['city']}"


# ---- endpoints -----------------------------------------------------------------------------

def live_matches(form):
    tz = zone(form.get("timezone"))
    playing = [m for m in DATA["matches"] if m["state"] != "ended"]
    playing.sort(key=lambda m: (m["state"] != "live", m["start"]))
    results = [{
        "live": "1" if m["state"] == "live" else "0",
        "firstTeam": m["teams"][0],
        "firstTeamFlag": flag(m["teams"][0]),
        "status": summary(m, tz),
        "secondTeam": m["teams"][1],
        "secondTeamFlag": flag(m["teams"][1]),
        "matchDetails": match_details_text(m),
        "link": m["link"],
        "yourtime": your_time(m, tz),
    } for m in playing]
    return {"success": 1 if results else 0, "results": results}


def match_details(form):
    match = find_match(form.get("url"))
    if not match:
        return {"success": 0}
    tz = zone(form.get("timezone"))
    first, second = match["teams"]
    current = match["innings"][-1] if match["innings"] else None

    def team_score(code):
        inn = innings_of(match, code)
        return score_with_overs(inn) if inn else "Yet to bat"

    if match["state"] == "ended":
        last_status = f"Player of the match: {match['player_of_match']}" if match.get("player_of_match") else ""
    elif current:
        last_status = partnership(current)
    else:
        last_status = f"{match['ground']}, {match['city']}"
    batting = [{
        "name": b["name"],
        "RB": f"{b['runs']} ({b['balls']})",
        "4s": str(b["4s"]),
        "6s": str(b["6s"]),
        "SR": strike_rate(b["runs"], b["balls"]),
    } for b in (current["batting"] if current else []) if not is_out(b)]
    item = {
        "finalResult": summary(match, tz),
        "firstTeamScore": f"{first} {team_score(first)}",
        "secondTeamScore": f"{second} {team_score(second)}",
        "1stTeamFlag": flag(first),
        "2ndTeamFlag": flag(second),
        "status": {"live": "live", "ended": "end"}.get(match["state"], match["state"]),
        "lastWkt": last_wicket(current)[1] if current else "",
        "lastStatus": last_status,
        "1stTeamName": first,
        "2ndTeamName": second,
        "1stTeamScore": team_score(first),
        "2ndTeamScore": team_score(second),
        "recentOvers": current.get("recentOvers", []) if current else [],
        "batting": batting,
    }
    return {"success": 1, "result": [item]}


def full_scorecard(form):
    match = find_match(form.get("url"))
    if not match:
        return {"success": 0}
    if not match["innings"]:
        # The app shows the first innings without checking that there is one.
        return {"success": 0, "msg": "Match has not started"}
    result = [{
        "teamFlag": flag(inn["team"]),
        "teamname": team_name(inn["team"]),
        "teamScore": score_text(inn),
        "extras": extras_text(inn),
        "total": f"{score_text(inn)} ({overs_text(innings_figures(inn)[2])} Ov)",
        "yetTobat": yet_to_bat(match, inn),
        "batting": [{
            "name": b["name"],
            "rb": f"{b['runs']} ({b['balls']})",
            "4s": str(b["4s"]),
            "6s": str(b["6s"]),
            "sr": strike_rate(b["runs"], b["balls"]),
            "status": b["status"],
        } for b in inn["batting"]],
        "bowling": [{
            "name": b["name"],
            "o": b["overs"],
            "m": str(b["maidens"]),
            "r": str(b["runs"]),
            "w": str(b["wickets"]),
        } for b in inn["bowling"]],
    } for inn in match["innings"]]
    return {"success": 1, "result": result}


def esc(value):
    """HTML text without quote escapes, whose "&#x27;" would carry a '#'."""
    return html.escape(str(value), quote=False)


def innings_html(match, inn):
    """One innings as an HTML table. No '#' or '%': the app hands it to WebView.loadData."""
    def row(cells, tag="td"):
        return "<tr>" + "".join(f"<{tag}>{esc(c)}</{tag}>" for c in cells) + "</tr>"

    runs, _, balls = innings_figures(inn)
    rows = [f'<tr><th colspan="7">{esc(team_name(inn["team"]))} {score_text(inn)} '
            f'({overs_text(balls)} Ov)</th></tr>',
            row(["Batsman", "", "R", "B", "4s", "6s", "SR"], "th")]
    rows += [row([b["name"], b["status"], b["runs"], b["balls"], b["4s"], b["6s"],
                  strike_rate(b["runs"], b["balls"])]) for b in inn["batting"]]
    rows.append(row(["Extras", extras_text(inn), "", "", "", "", ""]))
    rows.append(row(["Total", f"{score_text(inn)} ({overs_text(balls)} Ov)", runs, "", "", "", ""]))
    if yet_to_bat(match, inn):
        rows.append(row(["Yet to bat", yet_to_bat(match, inn), "", "", "", "", ""]))
    rows.append(row(["Bowler", "", "O", "M", "R", "W", "Econ"], "th"))
    rows += [row([b["name"], "", b["overs"], b["maidens"], b["runs"], b["wickets"],
                  f"{6 * b['runs'] / to_balls(b['overs']):.2f}" if to_balls(b["overs"]) else "-"])
             for b in inn["bowling"]]
    return '<table border="1" cellpadding="3" cellspacing="0">' + "".join(rows) + "</table>"


def scorecard_html(form):
    match = find_match(form.get("url"))
    if not match:
        return {"results": []}
    tz = zone(form.get("timezone"))
    order = [i["team"] for i in match["innings"]]
    order += [t for t in match["teams"] if t not in order]
    results = []
    for n, code in enumerate(order[:2], start=1):
        inn = innings_of(match, code)
        if inn:
            body = innings_html(match, inn)
        elif match["state"] == "upcoming":
            body = f"<p>{esc(team_name(code))}: match starts {your_time(match, tz)}.</p>"
        else:
            body = f"<p>{esc(team_name(code))} have not batted.</p>"
        results.append({f"Team{n}Name": team_name(code), f"Team{n}Scorecard": body})
    return {"results": results}


def schedule(form):
    tz = zone(form.get("timezone"))
    days = {}
    for m in sorted(DATA["matches"], key=lambda m: m["start"]):
        days.setdefault(start_time(m, tz).date(), []).append(m)
    results = []
    for day in sorted(days):
        results.append({
            "date": f"{day:%a} {day.day} {day:%b %Y}",
            "dateResults": [{
                "date": day.isoformat(),
                "live": "1" if m["state"] == "live" else "0",
                "link": m["link"],
                "matchDetails": match_details_text(m),
                "firstTeamFlag": flag(m["teams"][0]),
                "secondTeamFlag": flag(m["teams"][1]),
                "yourtime": your_time(m, tz),
                "ground": m["ground"],
                "city": m["city"],
                "venue": f"{m['ground']}, {m['city']}",
            } for m in days[day]],
        })
    return {"results": results}


def news(form):
    results = []
    for item in sorted(DATA["news"], key=lambda n: n["pubDate"], reverse=True):
        published = datetime.fromisoformat(item["pubDate"].replace("Z", "+00:00"))
        results.append(dict(item, pubDate=published.strftime("%a, %d %b %Y %H:%M:%S GMT")))
    return {"results": results}


def player_ranking(form):
    def ranked(players):
        players = sorted(players, key=lambda p: p["rating"], reverse=True)
        return [{"rank": str(n), "name": p["name"], "team": p["team"], "rating": str(p["rating"])}
                for n, p in enumerate(players, start=1)]

    tables = DATA["player_rankings"]
    item = {kind: [{fmt: ranked(tables[kind].get(fmt, [])) for fmt in ("TEST", "ODI", "T20")}]
            for kind in ("batting", "bowling", "allrounders")}
    return {"results": [item]}


def team_ranking(form):
    results = []
    for table in DATA["team_rankings"]:
        rows = sorted(({**t, "rating": round(t["points"] / t["matches"])} for t in table["teams"]),
                      key=lambda t: t["rating"], reverse=True)
        day = datetime.fromisoformat(table["date"])
        results.append({
            "title": table["title"],
            "date": f"{day.day} {day:%b %Y}",
            "team": [team_name(t["team"]) for t in rows],
            "matches": [str(t["matches"]) for t in rows],
            "points": [str(t["points"]) for t in rows],
            "ratings": [str(t["rating"]) for t in rows],
        })
    return {"results": results}


def user(form):
    udid = form.get("udid", "")
    with LOCK:
        USERS[udid] = {"favorite_team": form.get("favorite_team", ""), "pushkey": form.get("pushkey", "")}
    print(f"user {udid}: favourite team {form.get('favorite_team', '')}, pushkey {form.get('pushkey', '')}",
          flush=True)
    return {"success": 1}


def vote(form):
    msg_id = form.get("id", "")
    if msg_id in ("", "null"):
        return {"success": 0, "msg": "No message id given"}
    with LOCK:
        counts = VOTES.setdefault(msg_id, [0, 0])
        counts[0] += form.get("b1") == "1"
        counts[1] += form.get("b2") == "1"
        n1, n2 = counts
    return {"success": 1, "msg": f"Thanks for voting: {n1} / {n2}"}


ENDPOINTS = {
    "livematches": live_matches,
    "matchdetails": match_details,
    "matchscorecard": full_scorecard,
    "matchresultscorecard": full_scorecard,
    "scorecard": scorecard_html,
    "matchscheduletest": schedule,
    "bbcnews": news,
    "player_ranking": player_ranking,
    "ranking": team_ranking,
    "user": user,
    "vote": vote,
}


# ---- HTTP ----------------------------------------------------------------------------------

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        # "/flags/<CODE>.png", or the whole URL through the proxy: the team's flag image.
        m = re.search(r"/flags/([A-Za-z]+)\.png$", urlsplit(self.path).path)
        if m:
            image = DRAWABLES / f"flag_{m.group(1).lower()}.png"
            if image.is_file():
                self.send(200, image.read_bytes(), "image/png")
            else:
                self.send(404, b"not found\n", "text/plain; charset=utf-8")
            return
        self.answer(urlsplit(self.path).query)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace")
        query = urlsplit(self.path).query
        self.answer(query + "&" + body if query else body)

    def answer(self, form_text):
        # The path is either "/cricketscore_api/<name>" or, through the proxy, the whole URL.
        name = urlsplit(self.path).path.rstrip("/").rsplit("/", 1)[-1]
        endpoint = ENDPOINTS.get(name)
        if not endpoint:
            self.send(404, b"not found\n", "text/plain; charset=utf-8")
            return
        form = {k: v[-1] for k, v in parse_qs(form_text, keep_blank_values=True).items()}
        reply = json.dumps(endpoint(form), ensure_ascii=False).encode("utf-8")
        self.send(200, reply, "application/json; charset=utf-8")

    def send(self, code, body, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    if len(sys.argv) != 2 or not sys.argv[1].isdigit():
        sys.exit("usage: python3 stubs/score_server.py <port>")
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(f"score server on 127.0.0.1:{server.server_port}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
