[0]
bulletType=0
model=40
speed=220
degree=270
num=2
group=1
waitTime=1.2
groupWaitTime=1.2
delay=0.5
- end -
