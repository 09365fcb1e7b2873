#!/usr/bin/env python3
"""Stand-in for the RTMP media server that the live-push screen publishes to
(rtmp://192.168.2.210/myapp/mystream in the code).

It accepts the RTMP handshake, connect, createStream and publish, and records what arrives:
each published stream goes into <dir>/<app>_<stream>.flv, and each event is printed on stdout,
one line each ("listening HOST PORT", "connect APP", "publish APP/STREAM", "video seq|key|inter
SIZE", "audio seq|data SIZE", "meta SIZE", "deleteStream ID", "closed").

    python3 stubs/server/rtmp_server.py [--host 127.0.0.1] [--port 1935] [--dir .]

--port 0 picks a free port (printed on the first line).
"""
import argparse
import os
import socketserver
import struct
import sys
import threading

OUT_LOCK = threading.Lock()


def say(line):
    with OUT_LOCK:
        print(line, flush=True)


# ---- AMF0 ----

def amf_read(data, pos):
    t = data[pos]
    pos += 1
    if t == 0x00:
        return struct.unpack_from(">d", data, pos)[0], pos + 8
    if t == 0x01:
        return data[pos] != 0, pos + 1
    if t == 0x02:
        n = struct.unpack_from(">H", data, pos)[0]
        return data[pos + 2:pos + 2 + n].decode("utf-8", "replace"), pos + 2 + n
    if t in (0x03, 0x08):
        if t == 0x08:
            pos += 4
        obj = {}
        while True:
            n = struct.unpack_from(">H", data, pos)[0]
            key = data[pos + 2:pos + 2 + n].decode("utf-8", "replace")
            pos += 2 + n
            if n == 0 and data[pos] == 0x09:
                return obj, pos + 1
            obj[key], pos = amf_read(data, pos)
    if t in (0x05, 0x06):
        return None, pos
    if t == 0x0a:
        count = struct.unpack_from(">I", data, pos)[0]
        pos += 4
        items = []
        for _ in range(count):
            item, pos = amf_read(data, pos)
            items.append(item)
        return items, pos
    raise ValueError("AMF0 type %d" % t)


def amf_decode(data):
    values, pos = [], 0
    while pos < len(data):
        value, pos = amf_read(data, pos)
        values.append(value)
    return values


def amf_write(value):
    if value is None:
        return b"\x05"
    if isinstance(value, bool):
        return b"\x01" + (b"\x01" if value else b"\x00")
    if isinstance(value, (int, float)):
        return b"\x00" + struct.pack(">d", value)
    if isinstance(value, str):
        b = value.encode()
        return b"\x02" + struct.pack(">H", len(b)) + b
    out = b"\x03"
    for k, v in value.items():
        kb = k.encode()
        out += struct.pack(">H", len(kb)) + kb + amf_write(v)
    return out + b"\x00\x00\x09"


# ---- one connection ----

class RtmpHandler(socketserver.BaseRequestHandler):

    def read(self, n):
        buf = b""
        while len(buf) < n:
            part = self.request.recv(n - len(buf))
            if not part:
                raise EOFError
            buf += part
        return buf

    def send(self, csid, mtype, stream_id, payload):
        header = bytes([csid]) + b"\x00\x00\x00" + struct.pack(">I", len(payload))[1:] \
            + bytes([mtype]) + struct.pack("<I", stream_id)
        chunks = [payload[i:i + self.out_chunk] for i in range(0, len(payload), self.out_chunk)]
        data = header + (chunks[0] if chunks else b"")
        for chunk in chunks[1:]:
            data += bytes([0xc0 | csid]) + chunk
        self.request.sendall(data)

    def command(self, csid, stream_id, *values):
        self.send(csid, 20, stream_id, b"".join(amf_write(v) for v in values))

    def read_message(self):
        while True:
            first = self.read(1)[0]
            fmt, csid = first >> 6, first & 0x3f
            if csid == 0:
                csid = 64 + self.read(1)[0]
            elif csid == 1:
                b = self.read(2)
                csid = 64 + b[0] + b[1] * 256
            st = self.chunks.setdefault(csid, {"ts": 0, "len": 0, "type": 0, "sid": 0,
                                               "ext": False, "buf": None})
            if fmt <= 2:
                h = self.read(3 if fmt == 2 else 7 if fmt == 1 else 11)
                ts = struct.unpack(">I", b"\x00" + h[0:3])[0]
                if fmt <= 1:
                    st["len"] = struct.unpack(">I", b"\x00" + h[3:6])[0]
                    st["type"] = h[6]
                if fmt == 0:
                    st["sid"] = struct.unpack("<I", h[7:11])[0]
                st["ext"] = ts == 0xffffff
                if st["ext"]:
                    ts = struct.unpack(">I", self.read(4))[0]
                if st["buf"] is None:
                    st["ts"] = ts if fmt == 0 else st["ts"] + ts
                    st["delta"] = ts
            else:
                if st["ext"]:
                    self.read(4)
                if st["buf"] is None:
                    st["ts"] += st.get("delta", 0)
            if st["buf"] is None:
                st["buf"] = b""
            st["buf"] += self.read(min(self.in_chunk, st["len"] - len(st["buf"])))
            if len(st["buf"]) == st["len"]:
                payload, st["buf"] = st["buf"], None
                return st["type"], st["sid"], st["ts"], payload

    def record(self, mtype, ts, payload):
        if mtype == 9:
            kind = "seq" if len(payload) > 1 and payload[1] == 0 else \
                "key" if payload[:1] and payload[0] >> 4 == 1 else "inter"
            say("video %s %d" % (kind, len(payload)))
        elif mtype == 8:
            kind = "seq" if len(payload) > 1 and payload[0] >> 4 == 10 and payload[1] == 0 else "data"
            say("audio %s %d" % (kind, len(payload)))
        else:
            say("meta %d" % len(payload))
        if self.flv:
            self.flv.write(bytes([mtype]) + struct.pack(">I", len(payload))[1:]
                           + struct.pack(">I", ts & 0xffffff)[1:] + bytes([(ts >> 24) & 0xff])
                           + b"\x00\x00\x00" + payload + struct.pack(">I", 11 + len(payload)))
            self.flv.flush()

    def handle(self):
        self.chunks, self.in_chunk, self.out_chunk = {}, 128, 128
        self.flv, self.app = None, ""
        try:
            c0c1 = self.read(1537)
            s1 = b"\x00" * 8 + os.urandom(1528)
            self.request.sendall(b"\x03" + s1 + c0c1[1:])
            self.read(1536)
            while True:
                mtype, sid, ts, payload = self.read_message()
                if mtype == 1:
                    self.in_chunk = struct.unpack(">I", payload[:4])[0] & 0x7fffffff
                elif mtype in (17, 20):
                    self.on_command(sid, amf_decode(payload[1:] if mtype == 17 else payload))
                elif mtype in (8, 9, 18):
                    self.record(mtype, ts, payload)
        except (EOFError, ConnectionError, OSError):
            pass
        finally:
            if self.flv:
                self.flv.close()
            say("closed")

    def on_command(self, sid, cmd):
        name, txn = cmd[0], cmd[1] if len(cmd) > 1 else 0
        if name == "connect":
            self.app = cmd[2].get("app", "")
            say("connect %s" % self.app)
            self.send(2, 5, 0, struct.pack(">I", 2500000))
            self.send(2, 6, 0, struct.pack(">IB", 2500000, 2))
            self.command(3, 0, "_result", txn,
                         {"fmsVer": "FMS/3,0,1,123", "capabilities": 31},
                         {"level": "status", "code": "NetConnection.Connect.Success",
                          "description": "Connection succeeded.", "objectEncoding": 0})
        elif name == "createStream":
            say("createStream 1")
            self.command(3, 0, "_result", txn, None, 1)
        elif name == "publish":
            stream = cmd[3]
            say("publish %s/%s" % (self.app, stream))
            path = os.path.join(self.server.dir, "%s_%s.flv" % (self.app, stream))
            self.flv = open(path, "wb")
            self.flv.write(b"FLV\x01\x05\x00\x00\x00\x09\x00\x00\x00\x00")
            self.command(5, sid, "onStatus", 0, None,
                         {"level": "status", "code": "NetStream.Publish.Start",
                          "description": "Start publishing"})
        elif name == "deleteStream":
            say("deleteStream %d" % int(cmd[3]))
        else:
            say("command %s" % name)


class Server(socketserver.ThreadingTCPServer):
    daemon_threads = True
    allow_reuse_address = True


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=1935)
    parser.add_argument("--dir", default=".")
    args = parser.parse_args()
    server = Server((args.host, args.port), RtmpHandler)
    server.dir = args.dir
    say("listening %s %d" % server.server_address[:2])
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
