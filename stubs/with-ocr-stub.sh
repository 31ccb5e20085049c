#!/usr/bin/env bash
# Runs one command while the OCR stand-in (stubs/ocr_stub.py) serves https://localhost:18443, then stops it.
set -eu
dir="$(dirname "$0")/.cert"
if [ ! -f "$dir/truststore.p12" ]; then
    mkdir -p "$dir"
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=localhost -addext subjectAltName=DNS:localhost \
        -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
    keytool -importcert -noprompt -alias ocr-stub -file "$dir/cert.pem" -keystore "$dir/truststore.p12" -storepass changeit >/dev/null 2>&1
fi
python3 "$(dirname "$0")/ocr_stub.py" 18443 "$dir/cert.pem" "$dir/key.pem" &
stub=$!
trap "kill $stub" EXIT
until (: </dev/tcp/127.0.0.1/18443) 2>/dev/null; do kill -0 $stub; sleep 0.2; done
"$@"
