#!/bin/bash
# Builds, tests and starts the app on this machine.
#   ./app.sh test          build and run all tests (Robolectric)
#   ./app.sh server [port] start the shop-service replacement alone (default port 8765)
#   ./app.sh start         start the replacement, then the app from its launcher in Robolectric
set -euo pipefail
cd "$(dirname "$0")"

# Debian's aapt makes R and the resource APK; it needs the framework resources.
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi

case "${1:-test}" in
    test)
        mvn -B test ;;
    server)
        mvn -B -q compile exec:java -Dexec.mainClass=shopservice.ShopServer -Dexec.args="${2:-8765}" ;;
    start)
        mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.app=true ;;
    *)
        echo "usage: $0 test|server [port]|start" >&2; exit 2 ;;
esac
