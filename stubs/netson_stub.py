#!/usr/bin/env python3
"""Stand-in for the app's server (config `netson.apiUrl`): NOT the real service.

One JSON endpoint, POST with an `action` field (headers X-QuavaNex-Token / X-QuavaNex-Session), replying
HTTP 200 with a JSON object carrying `ok` / `error`. Written from the app's callers (backup/NetsonApi.kt,
AccountAuthApi.kt, AccountGate.kt, AppLock.kt, AppUpdateChecker.kt). State lives in memory while it runs.
- license_check: the licence server stand-in always refuses.
- Sign-in: accounts and sessions kept while it runs; the codes it would e-mail are printed to its log.
- Billing: always unpaid (requires_payment, no trial days); the checkout page takes no payment.
- Backups: stores the uploaded tables and gives them back.
- Updates: no update unless a file is placed in the updates folder (--updates DIR, with update.json).
Run: python3 stubs/netson_stub.py [--port 8765] [--updates DIR]; point `netson.apiUrl` at http://127.0.0.1:PORT/
"""
import argparse, json, os, secrets, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

accounts = {}   # username -> {email, password, id, stato, code, reset_code}
sessions = {}   # session token -> username (account sessions)
operators = {}  # operator session token -> username (backup restore login)
backups = []    # {backup_run_id, device_id, etichetta, quando, app_version, nota, tables}
UPDATES = None


def log(msg):
    print(msg, flush=True)


def find(name):
    name = (name or "").strip()
    if name in accounts:
        return name
    for user, a in accounts.items():
        if a["email"].lower() == name.lower():
            return user
    return None


def account_fields(user):
    a = accounts[user]
    # Billing stand-in: unpaid, no trial left.
    return {"username": user, "email": a["email"], "account_id": a["id"], "stato": a["stato"],
            "requires_payment": True, "pagamento_ok": False, "bypass_pagamento": False,
            "giorni_prova_rimasti": 0, "trial_ends_at": 0, "prezzo_mensile_eur": 30,
            "allowed": False, "clear_applock": False}


def new_code():
    return "%06d" % secrets.randbelow(1000000)


def handle(req, headers, host):
    action = req.get("action", "")
    session = req.get("session_token") or headers.get("X-QuavaNex-Session", "")
    if action == "license_check":
        return {"ok": False, "error": "Licenza non riconosciuta dal server."}
    if action == "register":
        user, email, pw = req.get("username", "").strip(), req.get("email", "").strip(), req.get("password", "")
        if not user or not email or not pw:
            return {"ok": False, "error": "Utente, email e password sono obbligatori."}
        if find(user) or find(email):
            return {"ok": False, "error": "Utente o email già registrati."}
        code = new_code()
        accounts[user] = {"email": email, "password": pw, "id": len(accounts) + 1, "stato": "da_sbloccare",
                          "code": code, "reset_code": ""}
        log(f"[email to {email}] codice sblocco: {code}")
        return {"ok": True, "message": "Registrato. Inserisci il codice ricevuto via email."}
    if action in ("account_login", "login"):
        user = find(req.get("username"))
        if not user or accounts[user]["password"] != req.get("password", ""):
            return {"ok": False, "error": "Utente o password errati."}
        token = secrets.token_hex(16)
        if action == "login":
            operators[token] = user
            return {"ok": True, "session_token": token, "username": user}
        sessions[token] = user
        return {"ok": True, "session_token": token, **account_fields(user)}
    if action == "auth_check":
        user = sessions.get(session)
        if not user:
            return {"ok": True, "logged_in": False}
        return {"ok": True, "logged_in": True, **account_fields(user)}
    if action in ("register_device", "ack_clear_applock"):
        return {"ok": session in sessions}
    if action == "unlock":
        user = sessions.get(session) or find(req.get("username"))
        if not user or req.get("codice_sblocco", "").strip() != accounts[user]["code"]:
            return {"ok": False, "error": "Codice non valido."}
        accounts[user]["stato"] = "attivo"
        return {"ok": True, "message": "Account sbloccato.", **account_fields(user)}
    if action == "resend_unlock":
        user = find(req.get("username")) or find(req.get("email"))
        if not user or accounts[user]["password"] != req.get("password", ""):
            return {"ok": False, "error": "Utente o password errati."}
        log(f"[email to {accounts[user]['email']}] codice sblocco: {accounts[user]['code']}")
        return {"ok": True, "message": "Codice reinviato."}
    if action == "forgot_password":
        user = find(req.get("username"))
        if not user:
            return {"ok": False, "error": "Account non trovato."}
        accounts[user]["reset_code"] = new_code()
        log(f"[email to {accounts[user]['email']}] codice reset password: {accounts[user]['reset_code']}")
        return {"ok": True, "message": "Codice inviato via email.", "email": accounts[user]["email"], "username": user}
    if action == "reset_password":
        user = find(req.get("username"))
        if not user or not accounts[user]["reset_code"] or req.get("codice", "").strip() != accounts[user]["reset_code"]:
            return {"ok": False, "error": "Codice non valido."}
        accounts[user]["password"], accounts[user]["reset_code"] = req.get("password", ""), ""
        return {"ok": True, "message": "Password aggiornata."}
    if action == "create_checkout_session":
        if session not in sessions:
            return {"ok": False, "error": "Sessione non valida."}
        return {"ok": True, "checkout_url": f"http://{host}/checkout"}
    if action == "backup_upload":
        run_id = len(backups) + 1
        backups.append({"backup_run_id": run_id, "device_id": req.get("device_id", ""), "etichetta": req.get("etichetta", ""),
                        "quando": req.get("quando", ""), "app_version": req.get("app_version", ""), "nota": "",
                        "tables": req.get("tables", {})})
        log(f"backup {run_id} stored ({len(req.get('tables', {}))} tables)")
        return {"ok": True, "backup_run_id": run_id}
    if action in ("list_backups", "backup_download"):
        # The app lists with the operator session or, when the account login gave one, the account session.
        if (req.get("session_token") or headers.get("X-QuavaNex-Session", "")) not in operators and session not in sessions:
            return {"ok": False, "error": "Sessione operatore non valida."}
        if action == "list_backups":
            limit = int(req.get("limit") or 1)
            rows = [{k: v for k, v in b.items() if k != "tables"} for b in reversed(backups)]
            return {"ok": True, "backups": rows[:limit]}
        wanted = int(req.get("backup_run_id") or 0)
        for b in backups:
            if b["backup_run_id"] == wanted:
                return {"ok": True, "backup_run_id": wanted, "tables": b["tables"]}
        return {"ok": False, "error": "Backup non trovato."}
    if action == "app_update_check":
        info = os.path.join(UPDATES, "update.json") if UPDATES else ""
        if not info or not os.path.isfile(info):
            return {"ok": True, "available": False}
        meta = json.load(open(info))
        if int(meta.get("version_code", 0)) <= int(req.get("version_code") or 0):
            return {"ok": True, "available": False}
        return {"ok": True, "available": True, **meta, "download_url": f"http://{host}/updates/{meta.get('file', '')}"}
    return {"ok": False, "error": f"Azione sconosciuta: {action}"}


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, ctype="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        try:
            req = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            return self.reply(200, {"ok": False, "error": "JSON non valido."})
        log(f"{time.strftime('%H:%M:%S')} {req.get('action')}")
        self.reply(200, handle(req, self.headers, self.headers.get("Host", "127.0.0.1")))

    def do_GET(self):
        if self.path == "/checkout":
            return self.reply(200, "Pagamento non disponibile: server sostitutivo.".encode(), "text/plain; charset=utf-8")
        name = os.path.basename(self.path) if self.path.startswith("/updates/") else ""
        path = os.path.join(UPDATES, name) if UPDATES and name else ""
        if path and os.path.isfile(path):
            return self.reply(200, open(path, "rb").read(), "application/vnd.android.package-archive")
        self.reply(404, {"ok": False, "error": "Non trovato."})

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    p = argparse.ArgumentParser()
    p.add_argument("--port", type=int, default=8765)
    p.add_argument("--updates", default=None)
    args = p.parse_args()
    UPDATES = args.updates
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    log(f"stand-in server on http://127.0.0.1:{server.server_address[1]}/")
    server.serve_forever()
