#!/bin/bash
# Starts the update server stand-in (HTTPS, port 443 by default) after making its key material.
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
"$here/setup.sh"
exec python3 "$here/server.py" "$@"
