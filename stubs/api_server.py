#!/usr/bin/env python3
"""Stand-in for the app's API server (the real one can't be had here).

Answers the two calls of http.ApiService in ApiResult's JSON form {"code", "message", "data"}:
  POST /feedback  stores each feedback (one JSON line in feedback.jsonl beside this file) and
                  answers code 200; an empty feedback text gets code 400 and a message.
  POST /update    compares the request's versionName with --latest-version and answers whether
                  a newer version is there.
Run: python3 stubs/api_server.py --port 8866 --latest-version 1.1
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

FEEDBACK_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "feedback.jsonl")


def version_key(version):
    return [int(part) if part.isdigit() else 0 for part in (version or "0").split(".")]


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        body = json.loads(self.rfile.read(length) or b"{}")
        if self.path == "/feedback":
            if not (body.get("content") or "").strip():
                result = {"code": 400, "message": "反馈内容不能为空", "data": None}
            else:
                with open(FEEDBACK_FILE, "a", encoding="utf-8") as f:
                    f.write(json.dumps(body, ensure_ascii=False) + "\n")
                result = {"code": 200, "message": "ok", "data": "已收到反馈"}
        elif self.path == "/update":
            latest = self.server.latest_version
            has_update = version_key(body.get("versionName")) < version_key(latest)
            result = {"code": 200, "message": "ok",
                      "data": {"hasUpdate": has_update, "versionName": latest, "note": self.server.note}}
        else:
            self.send_error(404)
            return
        data = json.dumps(result, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8866)
    parser.add_argument("--latest-version", default="1.0")
    parser.add_argument("--note", default="")
    args = parser.parse_args()
    server = ThreadingHTTPServer(("localhost", args.port), Handler)
    server.latest_version = args.latest_version
    server.note = args.note
    print(f"API server stand-in on http://localhost:{args.port}/ (latest version {args.latest_version})")
    server.serve_forever()
