#!/usr/bin/env bash
# Starts the app as README says: builds it, starts the game server's stand-in (stubs/server) unless
# one already answers on 127.0.0.1:443, runs the launcher MenuActivity under Robolectric
# (src/test/java/com/cyvitia/crossword/AppRunner.java), writes target/run/step-N.png and prints the
# texts shown, then stops the server it started. Extra args go to the app's JVM, e.g.
#   bash build/run-app.sh -Dapp.seconds=10 -Dapp.click=btn_home,btn_daily
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -DskipTests test-compile dependency:build-classpath@write-test-classpath
PID=""
if ! (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
  PID=$(bash build/start-server.sh | tail -1)
  trap 'kill $PID 2>/dev/null || true' EXIT
fi
java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=build/hosts \
  -Djavax.net.ssl.trustStore=target/tls/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -Djavax.net.ssl.trustStoreType=PKCS12 "$@" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  org.junit.runner.JUnitCore com.cyvitia.crossword.AppRunner
