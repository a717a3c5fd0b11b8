[0]
bulletType=0
model=16
speed=600
degree=90
num=1
group=1
delay=0.3
- end -
