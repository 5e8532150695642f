#!/bin/sh
# Starts the server in the background, as a service would; output in logs/server.log.
BIN=$(cd "$(dirname "$0")" && pwd)
SERVER_HOME=${SERVER_HOME:-$BIN/..}
mkdir -p "$SERVER_HOME/logs"
nohup "$BIN/run.sh" > "$SERVER_HOME/logs/server.log" 2>&1 &
