#!/bin/bash
# Makes the stand-in server's TLS key store and the trust store the app/test JVM uses
# (stubs/server): a self-signed certificate whose SAN lists every host name the app
# calls. Output in DIR (default target/tls): server.p12 (key store), server.crt, truststore.p12.
# Does nothing when they exist for the same SAN list. Password: changeit.
set -e
DIR=${1:-target/tls}
HOSTS=${TLS_HOSTS:-"api.gameserver.example api.puzzlehub.example api.puzzleserver.example game-server.example game.example game.puzzle-api.example game.puzzle-server.example game.puzzlehost.example game.puzzlehub.example game.puzzles.example game.wordgrid.example leaderboard.example time.backendhost.example time.wordgrid.example www.puzzle-app.example www.puzzlegame.example"}
SAN=""
for h in $HOSTS; do SAN="${SAN}dns:$h,"; done
SAN="${SAN}dns:localhost,ip:127.0.0.1"
mkdir -p "$DIR"
if [ -f "$DIR/server.p12" ] && [ -f "$DIR/truststore.p12" ] && [ "$(cat "$DIR/san.txt" 2>/dev/null)" = "$SAN" ]; then
  exit 0
fi
rm -f "$DIR/server.p12" "$DIR/server.crt" "$DIR/truststore.p12"
LOG="$DIR/keytool.log"
{
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=game.puzzles.example" -ext "SAN=$SAN" \
    -keystore "$DIR/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit &&
  keytool -exportcert -rfc -alias standin -keystore "$DIR/server.p12" -storetype PKCS12 \
    -storepass changeit -file "$DIR/server.crt" &&
  keytool -importcert -noprompt -alias standin -file "$DIR/server.crt" \
    -keystore "$DIR/truststore.p12" -storetype PKCS12 -storepass changeit
} > "$LOG" 2>&1 || { cat "$LOG"; exit 1; }
echo "$SAN" > "$DIR/san.txt"
echo "tls-keys.sh: made $DIR/server.p12 and $DIR/truststore.p12 (SAN=$SAN)"
