[0]
bulletType=0
model=15
speed=700
group=1
delay=0.1
offY=-30
num=1
degree=90
- end -
[1]
bulletType=0
model=15
speed=700
group=1
delay=0.1
offY=-30
num=1
offX=-16
degree=95
- end -
[2]
bulletType=0
model=15
speed=700
group=1
delay=0.1
offY=-30
num=1
offX=16
degree=85
- end -
[3]
bulletType=0
model=15
speed=700
group=1
delay=0.1
offY=-30
num=3
degree=80
degreeDelta=10
- end -
