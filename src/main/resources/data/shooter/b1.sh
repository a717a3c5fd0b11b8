[0]
bulletType=0
model=41
speed=180
degree=0
degreeDelta=30
num=12
group=3
groupDegreeDelta=10
groupWaitTime=0.8
delay=1
- end -
