#!/bin/sh
# Runs a command-line tool of the program with its class path and server.home, from home/bin:
#   home/bin/tool.sh <main class> [arguments]
# Builds the program first when needed (as run.sh does). SERVER_HOME picks another server home. The tool
# runs in <server home>/bin unless KEEP_CWD is set.
BIN=$(cd "$(dirname "$0")" && pwd)
ROOT=${HELPDESK_ROOT:-$(cd "$BIN/../.." && pwd)}
SERVER_HOME=$(cd "${SERVER_HOME:-$ROOT/home}" && pwd)
CP_FILE="$ROOT/001_com/target/classpath.txt"
if [ ! -f "$CP_FILE" ] || [ -n "$(find "$ROOT" -path '*/src/main/*' -newer "$CP_FILE" -print -quit)" ]; then
    (cd "$ROOT" && mvn -B -q -pl 001_com -am compile dependency:build-classpath \
        -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt) || exit 1
    touch "$CP_FILE"
fi
CLASS=$1
shift
mkdir -p "$SERVER_HOME/logs" "$SERVER_HOME/bin"
[ -n "$KEEP_CWD" ] || cd "$SERVER_HOME/bin"
exec java $JAVA_OPTS -Dserver.home="$SERVER_HOME" -Dserver.dir="$SERVER_HOME" -cp "$ROOT/001_com/target/classes:$(cat "$CP_FILE")" "$CLASS" "$@"
