<!DOCTYPE html>
<html lang="ko"><head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1">
<title>자주 묻는 질문</title></head>
<body style="font-family:sans-serif;padding:12px">
<h2>자주 묻는 질문</h2>
<dl><dt><b>Q. 검진결과는 언제 받을 수 있나요?</b></dt><dd>검진 후 병원에서 결과를 등록하면 앱을 열 때 자동으로 내려받습니다.</dd><dt><b>Q. 휴대폰을 바꾸면 어떻게 하나요?</b></dt><dd>같은 이름, 생년월일, 휴대폰 번호로 다시 가입하면 백업에서 복원할 수 있습니다.</dd></dl>
</body></html>
