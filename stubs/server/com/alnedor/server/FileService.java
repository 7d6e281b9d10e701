/*
 * Stand-in for the backend that cannot be had here: files and pictures (multipart uploads, bind QR images,
 * app icons), the update description and package, the WeChat OAuth stand-in and the admin endpoints.
 */
package com.alnedor.server;

import com.alnedor.server.StubServer.ApiError;
import com.alnedor.server.StubServer.Reply;
import com.alnedor.server.StubServer.Req;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.alnedor.server.StubServer.isEmpty;
import static com.alnedor.server.StubServer.map;

/**
 * 文件与其他非 ABP 接口.
 */
class FileService {

    private final Store store;

    FileService(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.path("/File/AppUploadPhoto", this::uploadPhoto);
        s.path("/FileRecord/UploadImgWithId", this::uploadWithId);
        s.prefix("/File/Photo/", this::photo);
        s.prefix("/QrCode/", this::qrCode);
        s.prefix("/icon/", this::icon);
        s.prefix("/AppUpdate/json/", this::updateJson);
        s.prefix("/AppUpdate/apk/", this::apk);
        s.path("/sns/oauth2/access_token", this::wxAccessToken);
        s.path("/sns/userinfo", this::wxUserInfo);
        s.path("/admin/approveTeacher", this::approveTeacher);
        s.path("/admin/sms", this::lastSms);
        s.path("/admin/version", this::setVersion);
    }

    /** 绑定码的二维码图片路径 (App 在前面加上服务器地址) */
    static String qrPath(String code) {
        return "/QrCode/" + code + ".png";
    }

    /** 应用图标的路径 */
    static String iconPath(String packageName) {
        return "/icon/" + packageName + ".png";
    }

    /** 头像: 上传的图片 id 变成图片地址; 完整地址原样 */
    static String pictureUrl(Store store, Req req, String picture) {
        if (isEmpty(picture)) {
            return null;
        }
        if (store.photos.containsKey(picture)) {
            return req.url("/File/Photo/" + picture);
        }
        return picture.startsWith("http") ? picture : null;
    }

    // ---------------- uploads ----------------

    /** /File/AppUploadPhoto: multipart "photos" -> result 为图片 id */
    private Object uploadPhoto(Req req) {
        List<Store.Photo> photos = parts(req);
        if (photos.isEmpty()) {
            throw ApiError.bad("没有上传图片");
        }
        for (Store.Photo p : photos) {
            store.photos.put(p.id, p);
        }
        return photos.get(0).id;
    }

    /** /FileRecord/UploadImgWithId?FileId=: multipart "photos", 记在 FileId 下 (意见反馈的图片) */
    private Object uploadWithId(Req req) {
        String fileId = req.query("FileId");
        if (isEmpty(fileId)) {
            throw ApiError.bad("缺少 FileId");
        }
        List<Store.Photo> photos = parts(req);
        if (photos.isEmpty()) {
            throw ApiError.bad("没有上传图片");
        }
        List<Store.Photo> list = store.fileRecords.get(fileId);
        if (list == null) {
            list = new ArrayList<>();
            store.fileRecords.put(fileId, list);
        }
        for (Store.Photo p : photos) {
            store.photos.put(p.id, p);
            list.add(p);
        }
        return map("fileId", fileId, "count", list.size());
    }

    /** multipart/form-data 里带文件名的各部分 */
    private static List<Store.Photo> parts(Req req) {
        List<Store.Photo> list = new ArrayList<>();
        String ct = req.contentType;
        int i = ct == null ? -1 : ct.indexOf("boundary=");
        if (i < 0) {
            throw ApiError.bad("需要 multipart/form-data");
        }
        String boundary = ct.substring(i + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] body = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4;
                int dataEnd = next - 2; // CRLF before the delimiter
                String fileName = null;
                for (String line : headers.split("\r\n")) {
                    int f = line.indexOf("filename=\"");
                    if (line.toLowerCase().startsWith("content-disposition") && f >= 0) {
                        fileName = line.substring(f + 10, line.indexOf('"', f + 10));
                    }
                }
                if (fileName != null && dataEnd > dataStart) {
                    Store.Photo p = new Store.Photo();
                    p.id = UUID.randomUUID().toString();
                    p.fileName = fileName;
                    p.data = new byte[dataEnd - dataStart];
                    System.arraycopy(body, dataStart, p.data, 0, p.data.length);
                    list.add(p);
                }
            }
            pos = next;
        }
        return list;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String lastSegment(Req req) {
        String p = req.path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** 上传的图片 */
    private Object photo(Req req) {
        Store.Photo p = store.photos.get(lastSegment(req));
        if (p == null) {
            throw new ApiError(404, 0, "图片不存在", null);
        }
        String name = p.fileName.toLowerCase();
        return new Reply(200, name.endsWith(".png") ? "image/png" : "image/jpeg", p.data);
    }

    // ---------------- pictures drawn here ----------------

    /** /QrCode/&lt;绑定码&gt;.png: 内容为绑定码的二维码 */
    private Object qrCode(Req req) throws IOException {
        String code = lastSegment(req).replace(".png", "");
        if (store.userByBindCode(code) == null) {
            throw new ApiError(404, 0, "二维码不存在", null);
        }
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(img);
    }

    /** /icon/&lt;名字&gt;.png: 一个按名字着色的方块图标 */
    private Object icon(Req req) throws Exception {
        byte[] h = MessageDigest.getInstance("MD5").digest(lastSegment(req).getBytes(StandardCharsets.UTF_8));
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(h[0] & 0xFF, h[1] & 0xFF, h[2] & 0xFF));
        g.fillRoundRect(4, 4, 88, 88, 24, 24);
        g.setColor(Color.WHITE);
        g.fillOval(30, 30, 36, 36);
        g.dispose();
        return png(img);
    }

    private static Reply png(BufferedImage img) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return new Reply(200, "image/png", bos.toByteArray());
    }

    // ---------------- update ----------------

    /** /AppUpdate/json/parent.txt, student.txt: {versionCode, versionName, content, url, force} */
    private Object updateJson(Req req) {
        String app = lastSegment(req).replace(".txt", "");
        Store.Version v = store.versions.get(app);
        if (v == null) {
            throw new ApiError(404, 0, "没有该应用", null);
        }
        return Reply.json(200, map("versionCode", v.versionCode, "versionName", v.versionName, "content", v.content,
                "url", req.url("/AppUpdate/apk/" + app + ".apk"), "force", v.force));
    }

    /** /AppUpdate/apk/&lt;app&gt;.apk: 一个小文件 (安装包的替身) */
    private Object apk(Req req) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("stand-in package " + lastSegment(req)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Reply(200, "application/vnd.android.package-archive", bos.toByteArray());
    }

    // ---------------- WeChat OAuth stand-in ----------------

    /** openid 由授权码得出: 同一个码总是同一个用户 */
    static String openIdOf(String code) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-1").digest(code.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder("o");
        for (int i = 0; i < 12; i++) {
            sb.append(String.format("%02x", h[i]));
        }
        return sb.toString();
    }

    /** GET /sns/oauth2/access_token?appid&amp;secret&amp;code&amp;grant_type -> {access_token, openid, ...} */
    private Object wxAccessToken(Req req) throws Exception {
        // Any non-empty code is accepted, and the appid, secret and grant_type parameters are
        // ignored. WeChat's endpoint instead rejects codes it did not issue or that were already
        // redeemed, and it checks the app credentials. Here the same code can be reused and always
        // maps to the same openid.
        String code = req.query("code");
        if (isEmpty(code)) {
            return Reply.json(200, map("errcode", 40029, "errmsg", "invalid code"));
        }
        String openId = openIdOf(code);
        String token = UUID.randomUUID().toString().replace("-", "");
        // The token is stored with no expiry and is removed only by reset, so it keeps working
        // past the advertised expires_in of 7200 seconds. WeChat access tokens stop working after
        // that time.
        store.wxTokens.put(token, openId);
        return Reply.json(200, map("access_token", token, "expires_in", 7200, "refresh_token", token + "r",
                "openid", openId, "scope", "snsapi_userinfo"));
    }

    /** GET /sns/userinfo?access_token&amp;openid -> {openid, nickname, headimgurl} */
    private Object wxUserInfo(Req req) {
        String openId = store.wxTokens.get(String.valueOf(req.query("access_token")));
        if (openId == null || !openId.equals(req.query("openid"))) {
            return Reply.json(200, map("errcode", 40001, "errmsg", "invalid access_token"));
        }
        // The reply carries only openid, nickname, headimgurl and a sex that is always 0, and the
        // nickname and picture are both derived from the openid. WeChat's userinfo reply also
        // carries fields such as province, city, country and privilege.
        return Reply.json(200, map("openid", openId, "nickname", "微信用户" + openId.substring(openId.length() - 4),
                "sex", 0, "headimgurl", req.url(iconPath(openId))));
    }

    // ---------------- admin ----------------

    /** POST /admin/approveTeacher?phone= */
    private Object approveTeacher(Req req) {
        if (!store.approveTeacher(req.query("phone"))) {
            throw new ApiError(404, 0, "没有该教师", null);
        }
        return null;
    }

    /** GET /admin/sms?phone= -> 最近的验证码 */
    private Object lastSms(Req req) {
        return map("phone", req.query("phone"), "code", store.lastSms.get(req.query("phone")));
    }

    /** POST /admin/version?app=parent&amp;versionCode=2[&amp;versionName=][&amp;content=][&amp;force=] */
    private Object setVersion(Req req) {
        String app = req.query("app");
        String code = req.query("versionCode");
        if (isEmpty(app) || isEmpty(code) || !code.matches("\\d+")) {
            throw ApiError.bad("需要 app 和 versionCode");
        }
        String name = req.query("versionName");
        String content = req.query("content");
        store.versions.put(app, new Store.Version(Integer.parseInt(code), isEmpty(name) ? "1." + code : name,
                isEmpty(content) ? "新版本" : content, "true".equals(req.query("force"))));
        return null;
    }
}
