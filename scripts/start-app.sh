#!/usr/bin/env bash
# Opens the app in its host (Robolectric) from the manifest's launcher, then reads commands from
# standard input (see README). The server replacement should be running first.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp-test.txt -Dmdep.includeScope=test >&2 </dev/null
exec java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.io=ALL-UNNAMED \
  -Dlawservices.host="${LAWSERVICES_HOST:-http://127.0.0.1:8080/}" -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/cp-test.txt)" cn.selvator.lawservices.AppLauncher
