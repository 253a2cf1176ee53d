/*
 * Part of the backend stand-in (see BackendServer): the files the app loads or sends. Pictures are
 * drawn as a solid colour taken from their name, documents as a one-page PDF naming them; the
 * app's uploads (the object store of OssUtil) are kept and served back.
 */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class FilesApi {

    private FilesApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.raw("GET", "files/img/{name}", r -> ok(png(r.path("name"))).type("image/png"));
        s.raw("GET", "files/pdf/{name}", r -> ok(pdf(r.path("name"))).type("application/pdf"));
        s.raw("GET", "files/apk/{name}", r -> ok(("APK " + r.path("name")).getBytes(StandardCharsets.UTF_8))
                .type("application/vnd.android.package-archive"));
        s.raw("PUT", "oss/{key}", r -> {
            st.uploads.put(r.path("key"), r.body);
            return ok("stored");
        });
        s.raw("GET", "oss/{key}", r -> {
            byte[] bytes = st.uploads.get(r.path("key"));
            return bytes == null ? fail(404, "no file").http(404) : ok(bytes).type("image/jpeg");
        });
    }

    /** A 240x160 picture of one colour, the same for the same name. */
    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF whose page shows the document's name. */
    static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 72 720 Td (" + name.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
