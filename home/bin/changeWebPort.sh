#!/bin/sh
# Moves the web server to another port: changeWebPort.sh <port> [http|https]
exec "$(dirname "$0")/tool.sh" com.adventnet.servicedesk.server.utils.ChangeWebPort "$@"
