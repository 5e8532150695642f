#!/bin/sh
# Reports output of compiled JSP sources (org/**/_jsp.java under the current folder) that may carry script
exec "$(dirname "$0")/tool.sh" com.adventnet.servicedesk.tools.Parser "$@"
