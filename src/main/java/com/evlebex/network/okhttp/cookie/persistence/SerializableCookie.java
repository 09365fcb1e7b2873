/*
 * encode writes a cookie's fields with DataOutputStream and renders each byte as two lowercase hex
 * digits. decode reverses this, reading the same fields in the same order and rebuilding the
 * cookie with Cookie.Builder. Malformed text gives null instead of an exception: an odd length, a
 * non-hex character, data too short for every field, or a value the builder refuses.
 */
package com.evlebex.network.okhttp.cookie.persistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import okhttp3.Cookie;

/**
 * Turns a cookie into a hex text for storage and back. The fields are written in a fixed order;
 * a session cookie stores -1 as its expiry.
 */
public class SerializableCookie {

    private static final long NON_PERSISTENT = -1L;

    public String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(cookie.name());
            out.writeUTF(cookie.value());
            // -1 marks a session cookie; decode then sets no expiry, so the cookie comes back
            // non-persistent.
            out.writeLong(cookie.persistent() ? cookie.expiresAt() : NON_PERSISTENT);
            out.writeUTF(cookie.domain());
            out.writeUTF(cookie.path());
            out.writeBoolean(cookie.secure());
            out.writeBoolean(cookie.httpOnly());
            out.writeBoolean(cookie.hostOnly());
        } catch (IOException e) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            // Writes the high nibble first; byte 0xA3 (signed -93) gives "a" then "3". The & 0xf
            // removes the sign extension of negative bytes.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    /** The cookie written by encode, or null when the text is no such cookie. */
    public Cookie decode(String encodedCookie) {
        // An odd length cannot hold whole bytes, so it is rejected before any parsing.
        if (encodedCookie == null || encodedCookie.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[encodedCookie.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(encodedCookie.charAt(2 * i), 16);
            int low = Character.digit(encodedCookie.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            // Joins the two nibbles back into a byte; the cast keeps the low 8 bits, so "a3" gives
            // -93 again.
            bytes[i] = (byte) ((high << 4) | low);
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            Cookie.Builder builder = new Cookie.Builder().name(in.readUTF()).value(in.readUTF());
            long expiresAt = in.readLong();
            if (expiresAt != NON_PERSISTENT) {
                builder.expiresAt(expiresAt);
            }
            // The domain is read before the path but applied after the flags, because the
            // host-only flag decides between hostOnlyDomain and domain.
            String domain = in.readUTF();
            builder.path(in.readUTF());
            if (in.readBoolean()) {
                builder.secure();
            }
            if (in.readBoolean()) {
                builder.httpOnly();
            }
            if (in.readBoolean()) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            return builder.build();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
