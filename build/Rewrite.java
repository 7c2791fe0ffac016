/*
 * Rewrites every .class file under the directory given as the first argument in place, so that
 * names from the old support library point at androidx and material packages. Each file is parsed
 * only through its constant pool. The header is copied, Utf8 entries are rewritten through MAP,
 * other entries are copied by their fixed sizes, and the rest of the file is copied unchanged.
 * Class names, descriptors and signatures all live in Utf8 entries, so changing those entries is
 * enough.
 */
import java.io.*;
import java.nio.file.*;

/** Points class files built against the old support library at androidx: rewrites the names in their constant pools. */
public class Rewrite {
    /**
     * Pairs of old prefix and new prefix. A prefix also matches longer names, so the ViewCompat
     * entry also covers inner classes such as ViewCompat$Something.
     */
    static final String[][] MAP = {
        {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
        {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    };

    public static void main(String[] args) throws IOException {
        // The stream must be closed to release directory handles, which is why it is in
        // try-with-resources.
        try (var files = Files.walk(Paths.get(args[0]))) {
            // The method reference turns the stream into an Iterable so a plain for-each can walk
            // it once.
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Files.write truncates and overwrites the original file; an IOException from any
                // file stops the walk, and files already written stay rewritten.
                Files.write(p, rewrite(Files.readAllBytes(p)));
            }
        }
    }

    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(bytes);
        // The magic number.
        w.writeInt(r.readInt());
        // Minor and major version, as two unsigned shorts read together.
        w.writeInt(r.readInt());
        // The pool count is the number of entries plus one, so valid indexes run from 1 to count -
        // 1.
        int count = r.readUnsignedShort();
        w.writeShort(count);
        // Starts at 1 to match constant pool indexing.
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    String s = r.readUTF();
                    // Every pair is applied in order to the whole string, for example
                    // "Landroid/support/v7/widget/RecyclerView$Adapter;" becomes
                    // "Landroidx/recyclerview/widget/RecyclerView$Adapter;".
                    for (String[] m : MAP) s = s.replace(m[0], m[1]);
                    w.writeUTF(s);
                    // Skips the raw copy below, because writeUTF has already written the new
                    // length prefix and bytes.
                    continue;
                // Long and Double take two pool slots, so the index is advanced once more.
                case 5: case 6: size = 8; i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 15: size = 3; break;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                // An unknown tag means the entry size cannot be known, so the pool cannot be
                // walked further.
                default: throw new IOException("constant pool tag " + tag);
            }
            byte[] b = new byte[size];
            r.readFully(b);
            w.write(b);
        }
        // Everything after the pool (access flags, fields, methods, attributes) is copied byte for
        // byte.
        r.transferTo(w);
        return bytes.toByteArray();
    }
}
