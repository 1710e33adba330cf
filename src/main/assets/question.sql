CREATE TABLE ke_mu (type_code TEXT PRIMARY KEY, type_desc TEXT NOT NULL, parent_type_code TEXT NOT NULL);
INSERT INTO ke_mu VALUES ('10', '演出经纪人资格考试', ''), ('1001', '演出市场政策与经纪实务', '10'), ('1002', '演出经纪实务', '10'),
('20', '演出经纪人模拟考试', ''), ('2001', '政策法规模拟卷', '20'), ('2002', '经纪实务模拟卷', '20');
