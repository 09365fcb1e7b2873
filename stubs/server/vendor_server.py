#!/usr/bin/env python3
"""Stand-in for the vendor web server (share URL and QR unlock config) that the app asks.

It answers "?json=get_vfun_share_url" with the share information from its own settings (the
options below) as {"information": {"ShareUrl", "Title", "Description"}}, and always refuses
"?json=get_qrcode_info_camera" (403): the QR unlock stays locked. Anything else is 404.
Point the app at it with the system property vendor.server=http://127.0.0.1:PORT.
"""
import argparse
import json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


def make_handler(settings):
    class Handler(BaseHTTPRequestHandler):
        def answer(self, code, body, content_type):
            data = body.encode("utf-8")
            self.send_response(code)
            self.send_header("Content-Type", content_type)
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_GET(self):
            request = parse_qs(urlparse(self.path).query).get("json", [""])[0]
            if request == "get_vfun_share_url":
                information = {"ShareUrl": settings.share_url, "Title": settings.title,
                               "Description": settings.description}
                self.answer(200, json.dumps({"information": information}), "application/json; charset=utf-8")
            elif request == "get_qrcode_info_camera":
                self.answer(403, "refused\n", "text/plain; charset=utf-8")
            else:
                self.answer(404, "unknown request\n", "text/plain; charset=utf-8")

        do_POST = do_GET

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--share-url", default="http://127.0.0.1:8765/app")
    parser.add_argument("--title", default="Video Monitor")
    parser.add_argument("--description", default="A recorder for video, audio and GPS tracks")
    settings = parser.parse_args()
    server = ThreadingHTTPServer((settings.host, settings.port), make_handler(settings))
    print("vendor server stand-in on http://%s:%d/" % (settings.host, settings.port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
