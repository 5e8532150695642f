#!/bin/sh
# Points the program at another database server: changeDBServer.sh --console (no argument: the form)
exec "$(dirname "$0")/tool.sh" com.adventnet.servicedesk.tools.ChangeDBServer "$@"
