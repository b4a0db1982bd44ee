<!DOCTYPE html>
<html lang="ko"><head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1">
<title>공지사항</title></head>
<body style="font-family:sans-serif;padding:12px">
<h2>공지사항</h2>
<ul><li><b>[공지] 서비스 점검 안내</b><br>2024.03.20 02:00 ~ 04:00 서버 점검이 있습니다.</li><li><b>[공지] 개인정보처리방침 개정 안내</b><br>2024.01.02부터 개정된 방침이 적용됩니다.</li></ul><p>문의: <a href="tel:0212345678">02-1234-5678</a>, <a href="mailto:help@service.example">help@service.example</a></p>
</body></html>
