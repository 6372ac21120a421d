#!/bin/bash
# Starts the game server's stand-in (stubs/server) as a separate process in the background:
# makes the TLS stores if needed, compiles the server with javac into target/server-classes,
# starts it on 127.0.0.1:${STANDIN_PORT:-443}, prints its pid and logs to target/server.log.
# The app/test JVM then needs:
#   -Djdk.net.hosts.file=build/hosts -Djavax.net.ssl.trustStore=target/tls/truststore.p12
#   -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12
# Extra server options (e.g. -Dstandin.lifetime=5 for short sessions) go in STANDIN_OPTS.
# Stop it with: kill <pid>
set -e
cd "$(dirname "$0")/.."
bash build/tls-keys.sh target/tls
rm -rf target/server-classes
javac -d target/server-classes $(find stubs/server/src -name '*.java')
nohup java $STANDIN_OPTS -Djava.awt.headless=true -Dstandin.port="${STANDIN_PORT:-443}" -cp target/server-classes standin.server.Main \
  > target/server.log 2>&1 &
PID=$!
for i in $(seq 1 50); do
  grep -q "listening" target/server.log 2>/dev/null && break
  kill -0 $PID 2>/dev/null || { cat target/server.log; exit 1; }
  sleep 0.2
done
echo $PID
