#!/bin/sh
# Builds the program with Maven when needed and runs the launcher in the foreground:
#   home/bin/run.sh                     starts the server (conf/StartServiceDesk.properties)
#   home/bin/run.sh <file in conf/>     runs another start class, e.g. IsServerRunning.properties
# SERVER_HOME picks another server home (default: this home). Stop the server with Ctrl+C or
# home/bin/stop.sh.
BIN=$(cd "$(dirname "$0")" && pwd)
ROOT=${HELPDESK_ROOT:-$(cd "$BIN/../.." && pwd)}
SERVER_HOME=$(cd "${SERVER_HOME:-$ROOT/home}" && pwd)
export HELPDESK_ROOT="$ROOT" SERVER_HOME
CP_FILE="$ROOT/001_com/target/classpath.txt"
if [ ! -f "$CP_FILE" ] || [ -n "$(find "$ROOT" -path '*/src/main/*' -newer "$CP_FILE" -print -quit)" ]; then
    (cd "$ROOT" && mvn -B -q -pl 001_com -am compile dependency:build-classpath \
        -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt) || exit 1
    touch "$CP_FILE"
fi
FILE=${1:-StartServiceDesk.properties}
[ $# -gt 0 ] && shift
mkdir -p "$SERVER_HOME/logs"
cd "$SERVER_HOME/bin" 2>/dev/null || cd "$BIN"
[ "$FILE" = StartServiceDesk.properties ] && echo $$ > "$SERVER_HOME/logs/server.pid"
# The Java options; UpdateEnvironmentVariables adds and edits its settings in the next line.
JAVA_OPTS="$JAVA_OPTS -Dcatalina.home=$SERVER_HOME"
exec java $JAVA_OPTS -Dserver.home="$SERVER_HOME" -cp "$ROOT/001_com/target/classes:$(cat "$CP_FILE")" \
    com.adventnet.start.Launcher "$FILE" "$@"
