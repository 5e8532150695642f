#!/bin/sh
# Uploads the rows of the queries in conf/database_sql_queries.xml to the report service:
#   UploadFromDB.sh <email> -A <authtoken>
# Runs the upload tool (com.adventnet.zoho.client.report.tool.ZohoReportUploadDataFromDB) with the
# program's classpath; the outcome goes to the log file named in the queries file.
TOOL=$(cd "$(dirname "$0")/.." && pwd)
SERVER_HOME=$(cd "$TOOL/../.." && pwd)
ROOT=${HELPDESK_ROOT:-$(cd "$SERVER_HOME/.." && pwd)}
CP_FILE="$ROOT/001_com/target/classpath.txt"
if [ ! -f "$CP_FILE" ]; then
    (cd "$ROOT" && mvn -B -q -o -pl 001_com -am compile dependency:build-classpath \
        -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt) || exit 1
fi
exec java -Dserver.home="$SERVER_HOME" -Duploadtool.home="$TOOL" -cp "$ROOT/stubs/target/classes:$(cat "$CP_FILE")" \
    com.adventnet.zoho.client.report.tool.ZohoReportUploadDataFromDB "$@"
