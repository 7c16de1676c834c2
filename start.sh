#!/bin/sh
# Starts the app as its user does, under Robolectric, against the tide server stand-in on this
# machine: ./start.sh [activity class | intent URI]. Screens go to target/screen-N.png, their texts
# to the terminal.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8787}
[ -d stubs/tide-server/node_modules ] || (cd stubs/tide-server && npm ci --silent)
mkdir -p target
node stubs/tide-server/server.js --port "$PORT" > target/tide-server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -q -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false \
  -Dtidetimes.api="http://127.0.0.1:$PORT" -Dtidetimes.backup="http://127.0.0.1:$PORT" -Dlaunch="$1" > target/launch.log 2>&1 \
  || { tail -40 target/launch.log; exit 1; }
cat target/screens.txt
