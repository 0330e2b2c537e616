#!/usr/bin/env python3
# Stand-in for the app's update server (CheckUpdate.php): answers the update check
# from the posted {AndroidId, VersionCode, PackageName} and its own config file.
import argparse, http.server, json, os, ssl, sys

HERE = os.path.dirname(os.path.abspath(__file__))
KEYS = os.path.join(HERE, '..', '..', '.updateserver')


def version(value):
    if isinstance(value, bool):
        return None
    if isinstance(value, int):
        return value
    if isinstance(value, float) and value.is_integer():
        return int(value)
    if isinstance(value, str) and value.isdigit():
        return int(value)
    return None


def reply(body, config_path):
    try:
        request = json.loads(body)
    except ValueError:
        return []
    if not isinstance(request, dict):
        return []
    name, code = request.get('PackageName'), version(request.get('VersionCode'))
    if not isinstance(name, str) or code is None:
        return []
    with open(config_path, encoding='utf-8') as f:
        app = json.load(f).get('packages', {}).get(name)
    if app is None:
        return [{'Error': 'برنامه شناخته نشد', 'ErrorData': 'unknown package ' + name}]
    outdated = code < app['latestVersion']
    return [{'Done': '1',
             'Activity': '1' if app['active'] else '0',
             'UpdateLink': app['updateLink'] if outdated else '',
             'ForceUpdate': '1' if code < app['minimumVersion'] else '0',
             'UpdatePm': app['updateMessage'] if outdated else '',
             'ShairLink': app['shareLink'],
             'HelpLink': app['helpLink'],
             'UserPm': app['userMessage']}]


class Handler(http.server.BaseHTTPRequestHandler):
    def do_POST(self):
        if not self.path.split('?')[0].endswith('CheckUpdate.php'):
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        data = json.dumps(reply(body, self.server.config), ensure_ascii=False).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write('updateserver: %s %s\n' % (self.address_string(), fmt % args))


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument('--config', default=os.path.join(HERE, 'config.json'))
    parser.add_argument('--port', type=int, default=443)
    parser.add_argument('--bind', default='127.0.0.1')
    args = parser.parse_args()
    server = http.server.ThreadingHTTPServer((args.bind, args.port), Handler)
    server.config = os.path.abspath(args.config)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(KEYS, 'cert.pem'), os.path.join(KEYS, 'key.pem'))
    server.socket = context.wrap_socket(server.socket, server_side=True)
    sys.stderr.write('updateserver: https://%s:%d config %s\n' % (args.bind, args.port, server.config))
    server.serve_forever()


if __name__ == '__main__':
    main()
