#!/usr/bin/env python3
"""Stand-in for the app's backend API: a small HTTP server on 127.0.0.1 answering every request the
repositories send, computed from the request and the users in data.json (kept in memory, so a
restart starts from the file again). Codes it "sends" (OTP, password recovery, subscription number)
land in an outbox that GET /outbox/<user> shows; uploaded documents are listed by
GET /documents/<barcode>. Port: the one in AppSettings.API_URL (8089), or the first argument."""
import base64, hashlib, hmac, json, os, secrets, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
USERS = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')))['users']
SECRET = secrets.token_bytes(32)
TOKENS, REFRESH, CODES, PENDING_INFO, DEMANDS, DOCUMENTS, OUTBOX = {}, {}, {}, {}, {}, {}, {}


class ApiError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code


def b64url(data):
    return base64.urlsafe_b64encode(data).rstrip(b'=').decode()


def jwt(user, expires):
    head = b64url(json.dumps({'alg': 'HS256', 'typ': 'JWT'}).encode())
    body = b64url(json.dumps({'sub': user, 'exp': expires}).encode())
    sign = b64url(hmac.new(SECRET, f'{head}.{body}'.encode(), hashlib.sha256).digest())
    return f'{head}.{body}.{sign}'


def issue_tokens(user):
    token, refresh, expires = secrets.token_hex(16), secrets.token_hex(16), 3600
    TOKENS[token], REFRESH[refresh] = user, user
    exp = int(time.time()) + expires
    return {'token': token, 'refreshToken': refresh, 'expireIn': expires,
            'tokenJWT': jwt(user, exp), 'refreshTokenJWT': jwt(user, exp + 86400)}


def send(user, channel, text):
    OUTBOX.setdefault(user, []).append({'channel': channel, 'text': text})


def new_code(user, channel, purpose):
    code = f'{secrets.randbelow(10 ** 6):06d}'
    CODES[(user, purpose)] = code
    send(user, channel, code)


def check_code(user, purpose, code):
    if not code or CODES.get((user, purpose)) != code:
        raise ApiError(400, 'wrong code')
    del CODES[(user, purpose)]


def find_user(body):
    user = USERS.get(body.get('user') or '')
    if not user or user['fiscalCode'] != body.get('fiscalCode'):
        raise ApiError(404, 'unknown user')
    return body['user']


def sign_in(form, _):
    grant = form.get('grant_type')
    if grant == 'password':
        user = form.get('username')
        if user not in USERS or USERS[user]['password'] != form.get('password'):
            raise ApiError(401, 'wrong user or password')
        return issue_tokens(user)
    if grant == 'refresh_token':
        user = REFRESH.pop(form.get('refresh_token'), None)
        if not user:
            raise ApiError(401, 'unknown refresh token')
        return issue_tokens(user)
    raise ApiError(400, 'unsupported grant')


def logout(_, user):
    for token in [t for t, u in TOKENS.items() if u == user]:
        del TOKENS[token]
    return {}


def otp_registration(body, user):
    if body.get('otpChannel') not in ('SMS', 'EMAIL'):
        raise ApiError(400, 'unknown channel')
    USERS[user]['otpChannel'] = body['otpChannel']
    return {}


def edit_info_first(body, user):
    PENDING_INFO[user] = {k: body[k] for k in ('email', 'phone') if body.get(k)}
    new_code(user, USERS[user].get('otpChannel', 'SMS'), 'edit')
    return {}


def edit_info_second(body, user):
    check_code(user, 'edit', body.get('otp'))
    USERS[user].update(PENDING_INFO.pop(user, {}))
    return {}


def recovery_first(body, _):
    new_code(find_user(body), 'EMAIL', 'recovery')
    return {}


def recovery_first_otp(body, _):
    user = find_user(body)
    new_code(user, USERS[user].get('otpChannel', 'SMS'), 'recovery')
    return {}


def recovery_second(body, _):
    user = body.get('user') or ''
    check_code(user, 'recovery', body.get('code'))
    if not body.get('newPassword'):
        raise ApiError(400, 'empty password')
    USERS[user]['password'] = body['newPassword']
    return {}


def subscription_number_recovery(body, _):
    for number, user in USERS.items():
        if user['fiscalCode'] == body.get('fiscalCode') and user['email'] == body.get('email'):
            send(number, 'EMAIL', number)
            return {}
    raise ApiError(404, 'unknown user')


def chatbot(body, user):
    language = body.get('language') or 'it'
    return {'url': f'http://127.0.0.1:{PORT}/chat/{user}?lang={language}&session={secrets.token_hex(8)}'}


def advance(_, user):
    if 'advance' not in USERS[user]:
        raise ApiError(404, 'no position')
    data = dict(USERS[user]['advance'])
    if user in DEMANDS:
        data['advancePending'] = {'barcode': DEMANDS[user], 'statoRichiestaUscita': 'RICHIESTA_USCITA_IN_CORSO'}
    return data


def create_demand(body, user):
    other = USERS[user].get('advance', {}).get('otherMotivation', {})
    if user in DEMANDS or not other.get('canAnticipate'):
        raise ApiError(409, 'advance not available')
    if body.get('posizioneAmount') != USERS[user]['advance']['positionAmount']:
        raise ApiError(400, 'position amount differs')
    DEMANDS[user] = f'ANT{len(DEMANDS) + 1:04d}{user}'
    return {'barcode': DEMANDS[user]}


def upload_document(body, user):
    if DEMANDS.get(user) != body.get('barcode') or not body.get('content'):
        raise ApiError(400, 'no pending demand for this barcode')
    document = {k: body.get(k) for k in ('docSection', 'type', 'mimeType', 'date', 'description')}
    document['size'] = len(base64.b64decode(body['content']))
    DOCUMENTS.setdefault(body['barcode'], []).append(document)
    return {}


# path -> (handler, how the caller is identified: None, 'bearer' or 'basic')
ROUTES = {
    'auth/token': (sign_in, None), 'auth/logout': (logout, 'bearer'),
    'otp/registration': (otp_registration, 'bearer'),
    'otp/user-info/first': (edit_info_first, 'bearer'), 'otp/user-info/second': (edit_info_second, 'bearer'),
    'password/recovery/first': (recovery_first, None), 'password/recovery/first-otp': (recovery_first_otp, None),
    'password/recovery/second': (recovery_second, None),
    'subscription-number/recovery': (subscription_number_recovery, None),
    'chatbot': (chatbot, 'basic'), 'advance': (advance, 'bearer'),
    'advance/demand': (create_demand, 'bearer'), 'documents': (upload_document, 'bearer'),
}


def caller(auth, kind):
    if kind == 'bearer':
        user = TOKENS.get(auth[len('Bearer '):]) if auth.startswith('Bearer ') else None
    elif kind == 'basic' and auth.startswith('Basic '):
        name, _, password = base64.b64decode(auth[len('Basic '):]).decode().partition(':')
        user = name if name in USERS and USERS[name]['password'] == password else None
    else:
        user = None
    if not user:
        raise ApiError(401, 'not authorized')
    return user


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, data):
        raw = json.dumps(data).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        kind, _, key = self.path.strip('/').partition('/')
        found = {'outbox': OUTBOX, 'documents': DOCUMENTS}.get(kind, {}).get(key)
        self.answer(200 if found is not None else 404, found or [])

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode()
        try:
            handler, kind = ROUTES.get(self.path.strip('/'), (None, None))
            if not handler:
                raise ApiError(404, 'unknown path')
            if self.headers.get('Content-Type', '').startswith('application/x-www-form-urlencoded'):
                body = {k: v[0] for k, v in parse_qs(raw).items()}
            else:
                body = json.loads(raw or '{}')
            user = caller(self.headers.get('Authorization', ''), kind) if kind else None
            self.answer(200, dict(handler(body, user), status='SUCCESS'))
        except ApiError as error:
            self.answer(error.code, {'status': 'ERROR', 'message': str(error)})


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
