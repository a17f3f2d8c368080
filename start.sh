#!/usr/bin/env bash
# Starts Cricky on Robolectric against the stand-in score server (stubs/score_server.py), which
# runs in the background on a free port of 127.0.0.1 and stops when the app is done.
set -euo pipefail
cd "$(dirname "$0")"

port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
python3 stubs/score_server.py "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
	(echo >"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
	sleep 0.1
done

mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false \
	-Dlaunch.args="-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port"
