#!/bin/sh
# Sets the port in a given server.xml: setWebPort.sh <server.xml> WEBSERVER=<port>
exec "$(dirname "$0")/tool.sh" com.adventnet.servicedesk.server.utils.SDInstallUtil "$@"
