<!DOCTYPE html>
<html lang="ko"><head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1">
<title>건강 뉴스</title></head>
<body style="font-family:sans-serif;padding:12px">
<h2>건강 뉴스</h2>
<ul><li><b>봄철 미세먼지, 이렇게 대비하세요</b></li><li><b>공복혈당, 얼마나 자주 재야 할까?</b></li></ul>
</body></html>
