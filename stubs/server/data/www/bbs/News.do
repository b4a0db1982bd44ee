<!DOCTYPE html>
<html lang="ko"><head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1">
<title>새소식</title></head>
<body style="font-family:sans-serif;padding:12px">
<h2>새소식</h2>
<ul><li><b>PDF 검진결과 보기 기능 추가</b><br>병원에서 받은 PDF 결과지를 앱에서 볼 수 있습니다.</li><li><b>혈당 기록 기능 추가</b></li></ul>
</body></html>
