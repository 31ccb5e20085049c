"""Stand-in for the cloud OCR service's RecognizeEduPaperStructed, for the tests and the example only.

Serves HTTPS on 127.0.0.1: python3 ocr_stub.py PORT CERT KEY. The image stands for a scanned page
written as UTF-8 text: a line such as "一、选择题" starts a part, "1." a question, "A." an option;
other lines in a question are its stem, lines before the first question the page's title.
"""
import json, re, ssl, sys, urllib.request, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


def recognize(page):
    parts, question = [], None
    for line in filter(None, map(str.strip, page.splitlines())):
        if re.match(r"[一二三四五六七八九十]+、", line):
            parts.append({"part_title": line, "subject_list": []})
            question = None
        elif re.match(r"\d+\.", line):
            if not parts:
                parts.append({"part_title": "", "subject_list": []})
            question = {"index": sum(len(p["subject_list"]) for p in parts), "type": 1, "element_list": []}
            parts[-1]["subject_list"].append(question)
            question["element_list"].append({"type": 0, "text": line})
        elif question is None:
            continue
        elif re.match(r"[A-Z]\.", line):
            question["type"] = 0
            question["element_list"].append({"type": 1, "text": line})
        else:
            question["element_list"].append({"type": 0, "text": line})
    return {"part_info": parts}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.headers.get("Transfer-Encoding") == "chunked":
            image = b""
            while size := int(self.rfile.readline(), 16):
                image += self.rfile.read(size)
                self.rfile.readline()
            self.rfile.readline()
        else:
            image = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        url = parse_qs(urlparse(self.path).query).get("Url", [None])[0]
        status, body = 200, {"Code": "200", "Message": "success"}
        if url:
            try:
                image = urllib.request.urlopen(url, timeout=10).read()
            except (OSError, ValueError) as error:
                status, body = 400, {"Code": "illegalImageUrl", "Message": f"can not read image url: {error}"}
        if status == 200 and not image:
            status, body = 400, {"Code": "illegalImageContent", "Message": "image is empty"}
        if status == 200:
            body["Data"] = json.dumps(recognize(image.decode("utf-8", "replace")), ensure_ascii=False)
        body["RequestId"] = str(uuid.uuid4()).upper()
        data = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


port, cert, key = sys.argv[1:4]
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(cert, key)
server = ThreadingHTTPServer(("127.0.0.1", int(port)), Handler)
server.socket = context.wrap_socket(server.socket, server_side=True)
server.serve_forever()
