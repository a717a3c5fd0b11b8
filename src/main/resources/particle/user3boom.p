p

false

200
200

0
8

0
0
40
40
false
1
1
1
0

300
300
300
300
false
1
1
1
0

false

false

false

point

0
0
0
0
false
1
1
1
0

0
0
0
0
false
1
1
1
0
- Scale -
16
16
16
16
false
1
1
1
0

true
0
0
80
160
false
1
1
1
0

true
0
0
0
360
false
1
1
1
0

false

false

false

3
1
.5
.1
1
0

1
1
1
1
false
2
1
0
2
0
1

false
false
false
true
false

p.png
