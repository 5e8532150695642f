#!/bin/sh
# Reports output of compiled JSP sources that may carry script. Run it in a folder named .../bin that holds the
# sources under org/ and a copy of home/bin/Template.html, with the program's jars two folders up: it writes
# Report.html there.
KEEP_CWD=1 exec "$(dirname "$0")/tool.sh" com.adventnet.servicedesk.tools.Parser "$@"
