#!/bin/bash
# Makes the update server stand-in's key material under <repo>/.updateserver (idempotent):
# a self-signed cert for recorder-api.example, a PKCS12 trust store for the test JVM,
# and a hosts file for -Djdk.net.hosts.file.
set -euo pipefail
dir="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)/.updateserver"
host=recorder-api.example
mkdir -p "$dir"
if [ ! -s "$dir/key.pem" ] || [ ! -s "$dir/cert.pem" ]; then
    rm -f "$dir/truststore.p12"
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=$host" \
        -addext "subjectAltName=DNS:$host" -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
fi
if [ ! -s "$dir/truststore.p12" ]; then
    keytool -importcert -noprompt -alias "$host" -file "$dir/cert.pem" \
        -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null
fi
if [ ! -s "$dir/hosts" ]; then
    printf '127.0.0.1 %s localhost %s\n::1 localhost\n' "$host" "$(hostname)" > "$dir/hosts"
fi
