#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (called by exec-maven-plugin).
#   android-res.sh main BASEDIR BUILDDIR [ANDROID_ALL_JAR]   (phase generate-sources)
#     - unzips every compile/runtime AAR listed in BUILDDIR/aar-main.txt into BUILDDIR/aars/<name>/
#       and rewrites the aapt2-only spellings in their res/ that Debian's aapt (v1) rejects
#     - copies each AAR's classes.jar (+ libs/*.jar) into BUILDDIR/classes
#     - with ANDROID_ALL_JAR: builds BUILDDIR/android-ext/android-ext.apk (framework resources newer than API 29)
#     - runs aapt over src/main/res + every AAR's res/ -> BUILDDIR/resources.ap_ (read by Robolectric),
#       R.java for the manifest package and for $APP_EXTRA_PACKAGES, and R.txt with every id
#     - writes each AAR package's R.java (the names in its R.txt, with the app's ids)
#   android-res.sh test BASEDIR BUILDDIR   (phase generate-test-sources)
#     - copies the classes of test-only AARs (androidx.test:monitor, androidx.test:core, ...) into BUILDDIR/test-classes
set -euo pipefail

MODE=$1 BASE=$2 BUILD=$3 ANDROID_ALL=${4:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_EXTRA_PACKAGES=app   # R classes also wanted under these packages (':'-separated)

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null || ! command -v cpio >/dev/null; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "[android-res] installing Debian's aapt + android-framework-res" >&2
    apt-get update -qq >&2 && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip cpio >&2
  else
    echo "[android-res] needs: apt-get install aapt android-framework-res unzip" >&2; exit 1
  fi
fi

# AARs are built by aapt2; Debian's aapt (v1) rejects two aapt2-only spellings in values files:
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr format="float" name="android:x"/> -> <attr name="android:x"/>   (no re-typing framework attrs)
#  <dimen name="x">30%</dimen>             -> <item type="dimen" format="fraction" name="x">30%</item>
# and aapt (v1) needs an id declared before a plain @id/x points at it: layouts etc. get "@+id/x"
fix_res() {
  local f
  [ -d "$1/res" ] || return 0
  find "$1/res" -name '*.xml' -path '*/res/*' ! -path '*/res/values*' -print0 \
    | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  # aapt2 <macro name="m">value</macro> (Material >= 1.8): drop the definitions, inline every @macro/m
  find "$1/res" -name '*.xml' -print0 | xargs -0 -r perl -e '
    my (%m, %src);
    for my $f (@ARGV) { local $/; open my $h, "<", $f or die "$f: $!"; $src{$f} = <$h>; close $h }
    for my $f (grep { m{/values[^/]*/[^/]+$} } @ARGV) {
      $src{$f} =~ s{[ \t]*<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*\n?}{ $m{$1} = $2; "" }gse }
    exit 0 unless %m;
    for my $f (@ARGV) {
      my $s = $src{$f};
      for (1 .. 5) { last unless $s =~ s{\@macro/([A-Za-z0-9_.]+)}{ exists $m{$1} ? $m{$1} : "\@macro/$1" }ge; last unless $s =~ /\@macro\// }
      open my $h, ">", $f or die "$f: $!"; print $h $s; close $h }'
  for f in "$1"/res/values*/*.xml; do
    [ -f "$f" ] || continue
    perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{<attr((?:\s+[a-z]+="[^"]*")*?\s+name="android:[^"]+"(?:\s+[a-z]+="[^"]*")*?)\s*/>}{my $a=$1; $a=~s/\s+format="[^"]*"//; "<attr$a/>"}ge;
    ' "$f"
  done
}

# Debian's framework-res.apk is API 29 and aapt can't read the API 35 resources.arsc in android-all.
# Newer AndroidX/Material refer to newer framework resources (android:lStar, @android:color/system_*).
# So build a small extra "android" package (aapt -x: package id 0x01) holding every public framework
# attr/color/dimen/... that android-all's android.R has and framework-res lacks, with the same ids.
# aapt takes it as a second -I. Values are dummies: at run time Robolectric uses the real SDK 35 ones.
build_framework_ext() {
  local ext=$BUILD/android-ext c t
  [ -f "$ext/android-ext.apk" ] && [ "$ext/android-ext.apk" -nt "$ANDROID_ALL" ] && return 0
  rm -rf "$ext"; mkdir -p "$ext/classes" "$ext/res/values"
  unzip -qq -o "$ANDROID_ALL" 'android/R$*.class' -d "$ext/classes"
  aapt dump resources "$FRAMEWORK" 2>/dev/null \
    | sed -n 's/.* spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' > "$ext/have.txt"
  for t in attr color dimen integer bool string id drawable; do
    c="$ext/classes/android/R\$$t.class"; [ -f "$c" ] || continue
    javap -constants -cp "$ext/classes" "android.R\$$t" \
      | sed -n "s/.* static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/$t \1 \2/p"
  done > "$ext/want.txt"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$ext/AndroidManifest.xml"
  awk 'NR == FNR { have[$1 " " $2] = 1; next }
       !(($1 " " $2) in have) {
         t = $1; n = $2; id = sprintf("0x%08x", $3)
         if (t == "attr") v = "<attr name=\"" n "\" format=\"reference|color|dimension|float|integer|boolean|string\"/>"
         else if (t == "id") v = "<item type=\"id\" name=\"" n "\"/>"
         else if (t == "color" || t == "drawable") v = "<" t " name=\"" n "\">#00000000</" t ">"
         else if (t == "dimen") v = "<dimen name=\"" n "\">0dp</dimen>"
         else if (t == "integer") v = "<integer name=\"" n "\">0</integer>"
         else if (t == "bool") v = "<bool name=\"" n "\">false</bool>"
         else v = "<string name=\"" n "\">" n "</string>"
         print "  " v; print "  <public type=\"" t "\" name=\"" n "\" id=\"" id "\"/>"; count++ }
       BEGIN { print "<resources>" } END { print "</resources>"; print count " framework resources added" > "/dev/stderr" }' \
    "$ext/have.txt" "$ext/want.txt" > "$ext/res/values/framework-ext.xml"
  aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -F "$ext/android-ext.apk"
}

# aapt prints many "ResourceType W" lines about the two -I packages sharing id 0x01: drop them
quiet_aapt() {
  local rc=0
  aapt "$@" 2> >(grep -v '^ResourceType W\|^warning: Package not found for resource' >&2) || rc=$?
  return $rc
}

# unzip AAR $1 into $BUILD/aars/<name> (once per AAR file), print that dir
explode() {
  local aar=$1 name dir
  name=$(basename "$aar" .aar); dir=$BUILD/aars/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    fix_res "$dir"
    touch "$dir/.done"
  fi
  echo "$dir"
}

# copy an exploded AAR's classes into $2 (once per AAR and destination)
copy_classes() {
  local dir=$1 dest=$2 j mark
  mark=$dest/.aar/$(basename "$dir")
  [ -f "$mark" ] && [ "$mark" -nt "$dir/.done" ] && return 0
  mkdir -p "$dest/.aar"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$dest"
    # all AARs land in one directory, so same-named META-INF files would overwrite each other:
    # keep every Kotlin module file (rxbinding3 and rxbinding4 both ship rxbinding_release.kotlin_module,
    # without it Kotlin can't see rxbinding3's top-level functions) and append service files
    { unzip -Z1 "$j" 'META-INF/*.kotlin_module' 'META-INF/services/*' 2>/dev/null || true; } | while read -r e; do
      case $e in
        *.kotlin_module) unzip -p "$j" "$e" > "$dest/META-INF/$(basename "$dir")--$(basename "$e")"; rm -f "$dest/$e" ;;
        */) ;;
        META-INF/services/*) echo >> "$dest/$e.merge"; unzip -p "$j" "$e" >> "$dest/$e.merge"; cp "$dest/$e.merge" "$dest/$e" ;;
      esac
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class"
  touch "$mark"
}

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

# the sources to compile: src/main/java and stubs/ copied to BUILDDIR/java-src, less the first commit's files
# named in excluded-sources.txt (a path under src/main/java, or a folder ending in /)
copy_sources() {
  local out=$BUILD/java-src
  rm -rf "$out"; mkdir -p "$out"
  (cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') \
    | awk 'NR == FNR { sub(/[ \t]*#.*/, ""); if ($0 != "") ex[++n] = $0; next }
           { for (i = 1; i <= n; i++) if ($0 == ex[i] || (ex[i] ~ /\/$/ && index($0, ex[i]) == 1)) next; print }' \
      "$BASE/excluded-sources.txt" - \
    | (cd "$BASE/src/main/java" && cpio -pdm --quiet "$out")
  [ -d "$BASE/stubs" ] && (cd "$BASE/stubs" && find . -type f \( -name '*.kt' -o -name '*.java' \) | cpio -pdm --quiet "$out")
  echo "[android-res] $(find "$out" -type f | wc -l) source files to compile" >&2
}

if [ "$MODE" = main ]; then
  copy_sources
  mapfile -t AARS < <(read_list "$BUILD/aar-main.txt")
  RES_ARGS=(-S "$BASE/src/main/res")
  LIBS=()          # "package<TAB>exploded dir" of every AAR whose code may use its own R
  for aar in "${AARS[@]}"; do
    dir=$(explode "$aar")
    copy_classes "$dir" "$BUILD/classes"
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -s "$dir/R.txt" ] && LIBS+=("$pkg	$dir")
  done
  GEN=$BUILD/generated-sources/aapt SYM=$BUILD/aapt-symbols
  rm -rf "$GEN" "$SYM"; mkdir -p "$GEN" "$SYM"
  ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
  # res dirs: app first (the first -S wins), then the AARs in Maven's dependency order.
  # R.java for the manifest package and for $APP_EXTRA_PACKAGES; all ids also in $SYM/R.txt
  INCLUDES=(-I "$FRAMEWORK")
  if [ -n "$ANDROID_ALL" ]; then build_framework_ext; INCLUDES+=(-I "$BUILD/android-ext/android-ext.apk"); fi
  quiet_aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" \
    "${INCLUDES[@]}" \
    "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -J "$GEN" --extra-packages "$APP_EXTRA_PACKAGES" --output-text-symbols "$SYM" \
    -F "$BUILD/resources.ap_"
  # each library's R class: the names in the AAR's R.txt, with the app's final ids (as AGP does);
  # AARs sharing a package get the union of their R.txt files
  for lib in "${LIBS[@]}"; do
    pkg=${lib%%	*} dir=${lib#*	}
    cat "$dir/R.txt" >> "$SYM/lib-$pkg.txt"
  done
  for names in "$SYM"/lib-*.txt; do
    [ -f "$names" ] || continue
    pkg=$(basename "$names" .txt); pkg=${pkg#lib-}
    out=$GEN/${pkg//.//}/R.java
    [ -f "$out" ] && continue   # the app's own package(s): aapt wrote the full R already
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
      FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; kind[k] = $1; next }
      { k = $2 " " $3
        if ((k in val) && !(k in done)) {
          done[k] = 1; t = $2; if (!(t in types)) { types[t] = 1; order[++n] = t }
          body[t] = body[t] "    public static final " kind[k] " " $3 " = " val[k] ";\n" } }
      END { print "package " pkg ";\n\npublic final class R {"
            for (i = 1; i <= n; i++) { t = order[i]; print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
            print "}" }' "$SYM/R.txt" "$names" > "$out"
  done
  echo "[android-res] ${#AARS[@]} AARs, $(( ${#RES_ARGS[@]} / 2 )) res dirs, ${#LIBS[@]} library R classes" >&2
else
  mapfile -t MAIN < <(read_list "$BUILD/aar-main.txt")
  mapfile -t ALL < <(read_list "$BUILD/aar-test.txt")
  for aar in "${ALL[@]}"; do
    printf '%s\n' "${MAIN[@]}" | grep -qxF "$aar" && continue
    dir=$(explode "$aar")
    copy_classes "$dir" "$BUILD/test-classes"
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && echo "[android-res] WARNING: test AAR with resources not compiled: $aar" >&2
  done
  true
fi
