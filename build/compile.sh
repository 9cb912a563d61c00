#!/usr/bin/env bash
# Quick whole-tree compile check into a temporary folder (needs one `mvn generate-sources` first).
# It touches nothing in target/ but reads target/aar-classes, target/generated-sources and target/classpath.txt.
cd "$(dirname "$0")/.."
out=$(mktemp -d)
find src/main/java $(ls -d stubs 2>/dev/null) -name '*.java' > "$out/sources"
[ -d target/generated-sources/r ] && find target/generated-sources/r -name '*.java' >> "$out/sources"
javac=$(ls -d /usr/lib/jvm/temurin-2*/bin/javac 2>/dev/null | tail -1)
"${javac:-javac}" --release 17 -nowarn -Xmaxerrs 5000 -encoding UTF-8 -proc:none -d "$out/classes" \
  -cp "target/aar-classes:$(cat target/classpath.txt)" @"$out/sources" 2>&1
rc=$?
rm -rf "$out"
exit $rc
