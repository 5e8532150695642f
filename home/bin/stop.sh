#!/bin/sh
# Stops the server that home/bin/run.sh started (SERVER_HOME as for run.sh).
BIN=$(cd "$(dirname "$0")" && pwd)
SERVER_HOME=${SERVER_HOME:-$BIN/..}
kill "$(cat "$SERVER_HOME/logs/server.pid")" && rm "$SERVER_HOME/logs/server.pid"
