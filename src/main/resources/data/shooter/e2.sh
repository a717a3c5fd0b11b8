[0]
bulletType=0
model=40
speed=200
degree=250
degreeDelta=20
num=3
group=2
groupWaitTime=1.5
delay=0.8
- end -
