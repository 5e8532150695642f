#!/bin/sh
# Checks the web port before a start and asks for a free one when it is busy
exec "$(dirname "$0")/tool.sh" com.adventnet.servicedesk.server.utils.SDResourceCheck "$@"
