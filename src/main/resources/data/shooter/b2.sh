[0]
bulletType=0
model=41
speed=240
degree=230
degreeDelta=20
num=5
group=4
groupDegreeDelta=6
groupWaitTime=0.5
delay=0.5
- end -
